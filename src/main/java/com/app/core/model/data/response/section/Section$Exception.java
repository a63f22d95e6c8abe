package com.app.core.model.data.response.section;

public class Section$Exception extends RuntimeException {}

package com.app.core.model.data.response.section;

public class Entry$IOException extends RuntimeException {}

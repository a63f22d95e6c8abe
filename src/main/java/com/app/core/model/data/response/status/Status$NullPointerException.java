package com.app.core.model.data.response.status;

public class Status$NullPointerException extends RuntimeException {}

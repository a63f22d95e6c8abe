package com.app.core.model.data.response.daterange;

public class DateRange$NullPointerException extends RuntimeException {}

package com.app.core.model.data.response.daterange;

public class DateSlot$Exception extends RuntimeException {}

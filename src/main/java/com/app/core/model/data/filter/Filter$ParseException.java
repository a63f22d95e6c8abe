package com.app.core.model.data.filter;

public class Filter$ParseException extends RuntimeException{}

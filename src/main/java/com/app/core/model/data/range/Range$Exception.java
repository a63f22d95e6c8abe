package com.app.core.model.data.range;

public class Range$Exception extends RuntimeException{}

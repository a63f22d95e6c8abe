package com.app.core.model.data.record.pair;

public class StringPair$NullPointerException extends RuntimeException{}

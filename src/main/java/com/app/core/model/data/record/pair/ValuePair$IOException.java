package com.app.core.model.data.record.pair;

public class ValuePair$IOException extends RuntimeException{}

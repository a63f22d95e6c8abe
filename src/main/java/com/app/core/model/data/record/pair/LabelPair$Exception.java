package com.app.core.model.data.record.pair;

public class LabelPair$Exception extends RuntimeException{}

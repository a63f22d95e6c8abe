package com.app.core.model.data.record.pair;

public class IndexPair$ArrayOutOfBoundsException extends RuntimeException{}

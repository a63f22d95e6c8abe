package com.app.core.model.data.record;

public class RecordHolder$IOException extends RuntimeException{}

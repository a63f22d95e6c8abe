package com.app.core.model.data.record.pair;

public class TitlePair$ParseException extends RuntimeException{}

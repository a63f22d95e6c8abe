package com.app.core.model.data.state;

public class BooleanState$IOException extends RuntimeException {
}

package com.app.core.model.data.state;

public class KeyedValue$IOException extends RuntimeException {
}

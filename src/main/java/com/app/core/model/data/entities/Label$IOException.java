package com.app.core.model.data.entities;

public class Label$IOException extends RuntimeException {
}

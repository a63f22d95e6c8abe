package com.app.core.model.data.entities;

public class Note$IOException extends RuntimeException {
}

package com.app.core.model.data.entities;

public class Metrics$Exception extends RuntimeException {
}

package com.app.core.model.data.response.location;

public class Coordinate$Exception extends RuntimeException {}

package com.app.core.model.data.response.location;

public class Location$IOException extends RuntimeException {}

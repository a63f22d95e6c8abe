package com.app.core.model.data.response.status;

public class ParameterSource$IOException extends RuntimeException {}

package com.app.core.model.data.link;

public class Link$NullPointerException extends RuntimeException{}

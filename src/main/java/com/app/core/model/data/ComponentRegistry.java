package com.app.core.model.data;

/** The components a request is made for. */
public class ComponentRegistry {
}

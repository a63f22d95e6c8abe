package com.app.core.model.data.contact.fields;

public class Title$NullPointerException extends RuntimeException {
}

package com.app.core.model.data.contact.fields;

public class Address$NullPointerException extends RuntimeException {
}

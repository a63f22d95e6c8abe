package com.app.core.model.data.contact.fields;

public class Surname$NullPointerException extends RuntimeException {
}

package com.app.core.model.data.contact.fields;

public class Country$ArrayOutOfBoundsException extends RuntimeException {
}

package com.app.core.model.data.contact.fields;

public class PhoneNumber$ArrayOutOfBoundsException extends RuntimeException {
}

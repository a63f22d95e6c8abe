package com.app.core.model.data.contact.fields;

public class BirthDate$ParseException extends RuntimeException {
}

package com.app.core.model.data.contact;

public class ContactRecord$NullPointerException extends RuntimeException {
}

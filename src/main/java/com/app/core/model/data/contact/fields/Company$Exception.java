package com.app.core.model.data.contact.fields;

public class Company$Exception extends RuntimeException {
}

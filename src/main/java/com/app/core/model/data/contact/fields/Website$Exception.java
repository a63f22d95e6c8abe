package com.app.core.model.data.contact.fields;

public class Website$Exception extends RuntimeException {
}

package com.app.core.model.data.result;

/**
 * Exception for CountHolder data record
 */
public class CountHolderException extends RuntimeException {

}

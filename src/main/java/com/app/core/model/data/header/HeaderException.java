package com.app.core.model.data.header;

/**
 * Exception for Header data record
 */
public class HeaderException extends RuntimeException {

}

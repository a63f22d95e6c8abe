package com.app.core.model.data.section;

/**
 * Exception for LineList data record
 */
public class LineListException extends RuntimeException {

}

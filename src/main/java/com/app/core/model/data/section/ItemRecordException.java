package com.app.core.model.data.section;

/**
 * Exception for ItemRecord data record
 */
public class ItemRecordException extends RuntimeException {

}

package com.app.core.model.data.result;

/**
 * Exception for NameLists data record
 */
public class NameListsException extends RuntimeException {

}

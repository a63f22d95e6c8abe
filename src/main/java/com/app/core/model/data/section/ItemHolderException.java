package com.app.core.model.data.section;

/**
 * Exception for ItemHolder data record
 */
public class ItemHolderException extends RuntimeException {

}

package com.app.core.model.data.section;

/**
 * Exception for Section data record
 */
public class SectionException extends RuntimeException {

}

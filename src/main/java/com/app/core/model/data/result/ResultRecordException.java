package com.app.core.model.data.result;

/**
 * Exception for ResultRecord data record
 */
public class ResultRecordException extends RuntimeException {

}

package com.app.core.model.data.schema;

/**
 * Exception for SchemaBundle data record
 */
public class SchemaBundleException extends RuntimeException {

}

/*
 * Unchecked exception; with only the implicit constructor, its instances hold no message or cause.
 */
package com.app.core.model.data.groups.options;

public class OptionException extends RuntimeException {
}

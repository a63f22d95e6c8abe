/*
 * Unchecked exception with no declared constructor, so it carries no message or cause.
 */
package com.app.core.model.data.groups.options;

public class OptionGroupException extends RuntimeException {
}

/*
 * Unchecked exception with no fields, so code that catches it can tell it apart only by its type.
 */
package com.app.core.model.data.groups.tags;

public class TagGroupException extends RuntimeException {
}

/*
 * Unchecked exception; only the no-argument constructor exists, so its message and cause stay
 * null.
 */
package com.app.core.model.data.groups.tags;

public class TagException extends RuntimeException {
}

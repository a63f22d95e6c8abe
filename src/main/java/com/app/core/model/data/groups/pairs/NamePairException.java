/*
 * Unchecked, so methods that throw it need no throws clause; it stores no message or cause.
 */
package com.app.core.model.data.groups.pairs;

public class NamePairException extends RuntimeException {
}

/*
 * Unchecked exception; no constructor takes a message, so getMessage returns null.
 */
package com.store.catalog.inventory.items.records;

public class RuleDetailsException extends RuntimeException {
}

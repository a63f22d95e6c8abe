/*
 * Unchecked exception with no extra state, so its type alone identifies the failure.
 */
package com.store.catalog.inventory.items.records;

public class RuleParseException extends RuntimeException {
}

/*
 * Unchecked exception that adds nothing to RuntimeException and is always built without a message.
 */
package com.app.core.model.data.groups.pairs;

public class PairGroupException extends RuntimeException {
}

/*
 * Marker interface with no members; implementers take on nothing.
 */
package app.api;

public interface CallErrorType {
}

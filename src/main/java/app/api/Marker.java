/*
 * Empty marker interface with no methods.
 */
package app.api;

public interface Marker {}

/*
 * Abstraction over a source of one string id, returned by getId.
 */
package app.device;

public interface IdSource {
    String getId();
}

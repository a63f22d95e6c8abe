/*
 * Callback contract that receives a resolved URI as a string.
 */
package app.resolve.uri;

public interface UriConsumer {
    void onUriReady(String uri);
}

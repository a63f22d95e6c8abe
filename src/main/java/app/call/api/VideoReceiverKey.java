/*
 * Marker type that keys received video streams in ReceiverStats maps.
 */
package app.call.api;

public interface VideoReceiverKey {
}

/*
 * Marker type that keys received audio streams in ReceiverStats maps.
 */
package app.call.api;

public interface AudioReceiverKey {
}

/*
 * Marker type for connections passed to SignalingManager.disconnect; ConfConnection implements it.
 */
package signaling;

public interface SignalingConnection {
}

/*
 * Marker type for the object a conference connection reports to; SignalingManager implements it.
 */
package signaling;

public interface SignalingHost {
}

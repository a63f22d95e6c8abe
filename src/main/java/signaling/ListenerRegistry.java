/*
 * Static entry points for listener registration; both methods accept a listener and do nothing
 * with it.
 */
package signaling;

public final class ListenerRegistry {
    // No-op.
    public static void addListener(SignalingListener listener) {
    }

    // No-op.
    public static void removeListener(SignalingListener listener) {
    }
}

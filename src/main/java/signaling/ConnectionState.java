/*
 * Lists the five lifecycle phases of a signaling connection, from connecting through reconnecting.
 */
package signaling;

public enum ConnectionState {
    CONNECTING,
    CONNECTED,
    DISCONNECTED,
    DISCONNECTING,
    RECONNECTING
}

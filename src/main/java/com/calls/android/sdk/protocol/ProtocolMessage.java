package com.calls.android.sdk.protocol;

/**
 * Base of every message passed through the signaling manager.
 */
public class ProtocolMessage {
}

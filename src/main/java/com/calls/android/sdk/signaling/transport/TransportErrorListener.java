/*
 * A callback interface that declares no methods at all.
 */
package com.calls.android.sdk.signaling.transport;

public interface TransportErrorListener {
}

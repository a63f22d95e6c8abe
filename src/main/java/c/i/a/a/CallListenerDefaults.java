/*
 * Static no-op bodies for seven CallListener events, each taking the listener first so an
 * implementation can delegate to them. Only these seven have defaults; every other event must be
 * implemented.
 */
package c.i.a.a;

import java.util.Map;

import app.call.api.CallError;

/** What a call listener does for the events it does not handle: nothing. */
public class CallListenerDefaults {
    public static void onCallReconnecting(CallListener listener, CallHandle call) {
    }

    public static void onEndpointsChanged(CallListener listener, CallHandle call, Map endpoints) {
    }

    public static void onActionFailed(CallListener listener, CallHandle call, CallError error) {
    }

    public static void onCallReconnected(CallListener listener, CallHandle call) {
    }

    public static void onIceCompleted(CallListener listener, CallHandle call) {
    }

    public static void onMessageReceived(CallListener listener, CallHandle call, String message) {
    }

    public static void onSipInfoReceived(CallListener listener, CallHandle call, String type, String content, Map headers) {
    }
}

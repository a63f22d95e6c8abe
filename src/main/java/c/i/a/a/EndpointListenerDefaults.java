package c.i.a.a;

/** What an endpoint listener does for the events it does not handle: nothing. */
public class EndpointListenerDefaults {
    public static void onVoiceActivity(EndpointListener listener, Endpoint endpoint) {
    }

    public static void onEndpointInfoUpdated(EndpointListener listener, Endpoint endpoint) {
    }
}

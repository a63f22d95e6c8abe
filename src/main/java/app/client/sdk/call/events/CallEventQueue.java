package app.client.sdk.call.events;

public class CallEventQueue extends EventDispatcher {
}

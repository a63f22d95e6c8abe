package app.client.sdk.call.events;

public class EventQueue extends EventDispatcher {
}

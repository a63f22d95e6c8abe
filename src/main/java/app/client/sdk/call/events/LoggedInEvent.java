package app.client.sdk.call.events;

public class LoggedInEvent {
}

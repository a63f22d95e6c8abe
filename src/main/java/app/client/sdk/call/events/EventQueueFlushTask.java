package app.client.sdk.call.events;

public class EventQueueFlushTask extends EventQueueProcessTask {
    public EventQueueFlushTask(EventQueue queue) {
        super(queue);
    }
}

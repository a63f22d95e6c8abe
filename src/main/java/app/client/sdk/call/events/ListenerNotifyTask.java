package app.client.sdk.call.events;

public class ListenerNotifyTask extends EventQueueProcessTask {
    public ListenerNotifyTask(CallEventQueue queue) {
        super(queue);
    }
}

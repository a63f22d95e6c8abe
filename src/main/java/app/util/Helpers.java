package app.util;

import java.util.concurrent.Executor;

import app.client.sdk.call.events.CallEventQueue;
import app.client.sdk.call.events.ListenerNotifyTask;

public class Helpers {
    /** Delivers the queue's pending events on the given executor. */
    public static void submit(CallEventQueue queue, Executor executor) {
        executor.execute(new ListenerNotifyTask(queue));
    }
}

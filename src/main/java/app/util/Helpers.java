package app.util;

import java.util.List;
import java.util.concurrent.Executor;

import app.client.sdk.call.events.CallEventQueue;
import app.client.sdk.call.events.ListenerNotifyTask;
import org.webrtc.MediaConstraints;

public class Helpers {
    public static void addConstraint(String key, String value, List<MediaConstraints.KeyValuePair> list) {
        list.add(new MediaConstraints.KeyValuePair(key, value));
    }

    /** Delivers the queue's pending events on the given executor. */
    public static void submit(CallEventQueue queue, Executor executor) {
        executor.execute(new ListenerNotifyTask(queue));
    }
}

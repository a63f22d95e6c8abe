package app.call.sdp;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * One call. Its signaling commands and state changes run on its own executor.
 */
public class Call {
    public final Executor executor = Executors.newSingleThreadExecutor();
}

package app.call;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The executor of the app's callbacks, and the session of the logged-in user.
 */
public final class Dispatch {
    public static Executor executor = Executors.newSingleThreadExecutor();
    public static String session;
}

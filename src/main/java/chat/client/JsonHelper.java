/*
 * Provider implementation with a shared static field; its constructor creates a default Gson.
 */
package chat.client;

import app.calls.sdk.api.Provider;
import com.google.gson.GsonBuilder;

public class JsonHelper implements Provider {
    public static JsonHelper instance;

    public JsonHelper() {
        new GsonBuilder().create();
    }
}

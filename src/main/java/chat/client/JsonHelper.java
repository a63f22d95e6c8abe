package chat.client;

import app.calls.sdk.api.Provider;
import c.g.e.k;

public class JsonHelper implements Provider {
    public static JsonHelper instance;

    public JsonHelper() {
        new k().a();
    }
}

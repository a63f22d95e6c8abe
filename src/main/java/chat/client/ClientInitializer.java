/*
 * Listener whose construction ensures the ChatClient singleton has been created.
 */
package chat.client;

import app.calls.sdk.api.Listener;

public class ClientInitializer implements Listener {
    public ClientInitializer() {
        ChatClient.getInstance();
    }
}

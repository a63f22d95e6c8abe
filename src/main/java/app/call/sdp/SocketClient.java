package app.call.sdp;

import java.util.ArrayList;
import java.util.List;

/**
 * The client's configuration, handed to the gateway connection when it opens.
 */
public class SocketClient {
    public boolean highBitrate;
    // The application context: calls check permissions and start capture with it.
    public android.content.Context context;
    // The gateway hosts of the current connection; a reconnect needs at least one.
    public List<String> servers = new ArrayList<>();
}

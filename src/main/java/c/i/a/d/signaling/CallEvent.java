/*
 * Base for protocol messages made of a name and a positional params list, which subclasses fill or
 * read by index.
 */
package c.i.a.d.signaling;

import com.calls.android.sdk.protocol.ProtocolMessage;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CallEvent extends ProtocolMessage {
    public String name;
    @SerializedName("params")
    public ArrayList params = new ArrayList();

    public CallEvent() {
    }

    public String getFirstParam() {
        // Returns null only for an empty list; a first element that is not a String throws
        // ClassCastException.
        return this.params.isEmpty() ? null : (String) this.params.get(0);
    }
}

package c.i.a.d.signaling;

import com.google.gson.annotations.SerializedName;

/**
 * Wire type "id"; carries the connection's id, which a reconnect sends back.
 */
public class IdMessage extends WireMessage {
    @SerializedName("id")
    public String id;
}

/*
 * Wire message of type "close" carrying a sequence number, serialized as "seq".
 */
package c.i.a.d.signaling;

import com.google.gson.annotations.SerializedName;

public class CloseMessage extends WireMessage {
    @SerializedName("seq")
    public int sequence;

    public CloseMessage(int sequence) {
        this.sequence = sequence;
    }
}

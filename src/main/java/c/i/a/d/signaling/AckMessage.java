/*
 * Wire message of type "ack" carrying a sequence number, which Gson serializes as "seq".
 */
package c.i.a.d.signaling;

import com.google.gson.annotations.SerializedName;

public class AckMessage extends WireMessage {
    @SerializedName("seq")
    public int sequence;

    public AckMessage(int sequence) {
        this.sequence = sequence;
    }
}

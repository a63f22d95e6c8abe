/*
 * Wire message of type "lastrx" carrying a sequence number, serialized as "seq".
 */
package c.i.a.d.signaling;

import com.google.gson.annotations.SerializedName;

public class LastRxMessage extends WireMessage {
    @SerializedName("seq")
    public int sequence;

    public LastRxMessage(int sequence) {
        this.sequence = sequence;
    }
}

/*
 * Wire message of type "msg" that pairs a sequence number, serialized as "seq", with an arbitrary
 * payload object, serialized as "payload".
 */
package c.i.a.d.signaling;

import com.google.gson.annotations.SerializedName;

public class PayloadMessage extends WireMessage {
    @SerializedName("seq")
    public int sequence;
    @SerializedName("payload")
    public Object payload;

    public PayloadMessage(int sequence, Object jsonSerializable) {
        this.sequence = sequence;
        this.payload = jsonSerializable;
    }
}

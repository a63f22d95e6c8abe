/*
 * Groups a note with three pair objects that Gson parses from their annotated keys. All three
 * pairs read their contents through StringPair's shared first and second keys.
 */
package com.app.core.model.data.record;

import com.google.gson.annotations.SerializedName;

import com.app.core.model.data.record.pair.LabelPair;
import com.app.core.model.data.record.pair.TitlePair;
import com.app.core.model.data.record.pair.ValuePair;

public class RecordHolder {

    @SerializedName("RCvEPzAGCMe")
    public String note;

    @SerializedName("IrBHUHAyCI")
    public TitlePair titlePair;

    @SerializedName("QIOBJZxQDZCk")
    public ValuePair valuePair;

    @SerializedName("OIzdcNFhGHsFV")
    public LabelPair labelPair;

    public static class IOException extends RuntimeException{}
}

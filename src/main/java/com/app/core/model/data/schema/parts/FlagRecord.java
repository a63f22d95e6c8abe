package com.app.core.model.data.schema.parts;

import com.app.core.model.data.flags.Flag;

/** A schema rule: a flag that is on or off. */
public class FlagRecord extends Flag {
    public FlagRecord(Boolean enabled) {
        super(enabled);
    }
}

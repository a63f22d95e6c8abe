package com.app.core.model.data.state;

import c.g.e.e0.b_2;

public class KeyedValue {

    @b_2("IrazaJiPEpQaYCXTgKI")
    public String key;

    @b_2("uPXwkTkYJNSAEvaRQig")
    public BooleanState state;

    public KeyedValue(String key, BooleanState state) {
        this.key = key;
        this.state = state;
    }
}

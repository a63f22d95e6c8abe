package com.app.core.model.data.state;

import c.g.e.e0.b_2;

public class BooleanState {

    @b_2("QzXaxzPlZVWeLdcf")
    public Boolean enabled;
}

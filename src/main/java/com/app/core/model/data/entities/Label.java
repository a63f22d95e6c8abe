package com.app.core.model.data.entities;

import c.g.e.e0.b_2;

public class Label {
    @b_2("IYMMecHgDOWAM")
    public String code;

    @b_2("ZCLzcRYctdCRresrfrT")
    public String text;

}

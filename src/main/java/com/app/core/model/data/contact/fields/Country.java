package com.app.core.model.data.contact.fields;

import c.g.e.e0.b_2;

public class Country {

    @b_2("WLkCWxfjnDx")
    public String code;
}

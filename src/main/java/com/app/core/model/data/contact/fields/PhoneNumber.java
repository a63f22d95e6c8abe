package com.app.core.model.data.contact.fields;

import c.g.e.e0.b_2;

public class PhoneNumber {

    @b_2("GnnhtuPPyGED")
    public String number;
}

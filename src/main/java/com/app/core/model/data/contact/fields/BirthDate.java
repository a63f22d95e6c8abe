package com.app.core.model.data.contact.fields;

import c.g.e.e0.b_2;

public class BirthDate {

    @b_2("bDlaUvojBjWlgR")
    public String text;
}

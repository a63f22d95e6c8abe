package com.app.core.model.data.contact.fields;

import c.g.e.e0.b_2;

public class Address {

    @b_2("tXzYcVnNEFtAcaShOr")
    public String street;
}

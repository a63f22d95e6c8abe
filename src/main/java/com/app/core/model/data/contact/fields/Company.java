package com.app.core.model.data.contact.fields;

import c.g.e.e0.b_2;

public class Company {

    @b_2("TkhayiMXbTLxeL")
    public String companyName;
}

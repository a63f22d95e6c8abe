package com.app.core.model.data.contact.fields;

import c.g.e.e0.b_2;

public class Surname {

    @b_2("jMpKbXxyMPMeuz")
    public String value;
}

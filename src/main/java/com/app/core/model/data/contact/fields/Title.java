package com.app.core.model.data.contact.fields;

import c.g.e.e0.b_2;

public class Title {

    @b_2("tzWkdPNRGKKhgqtAfn")
    public String name;
}

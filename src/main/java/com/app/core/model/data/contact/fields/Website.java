package com.app.core.model.data.contact.fields;

import c.g.e.e0.b_2;

public class Website {

    @b_2("tWItksAgCoPllgMXiuM")
    public String url;
}

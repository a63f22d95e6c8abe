package com.app.core.model.data.entities;

import c.g.e.e0.b_2;

public class Note {
    @b_2("ZtGWRqVWduCjOERcw")
    public Label[] labels;

    @b_2("NJFDesqjIKmiwYa")
    public Metrics metrics;

}

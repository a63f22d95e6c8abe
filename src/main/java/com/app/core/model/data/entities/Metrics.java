package com.app.core.model.data.entities;

import c.g.e.e0.b_2;

public class Metrics {
    @b_2("ZYaPjimUMNKlQMvr")
    public Float scale;

    @b_2("UNNvEgVTUjXvdAPrUQe")
    public Float maxValue;

    @b_2("LAMOWTdWscvKBw")
    public Float minValue;

    @b_2("TxiEbNmmBCmIrm")
    public String description;

    @b_2("QPuxgqQXXSbqeH")
    public String unit;

    @b_2("yYlCvsVUOzoqCO")
    public String title;

}

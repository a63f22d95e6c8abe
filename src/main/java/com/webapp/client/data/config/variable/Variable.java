package com.webapp.client.data.config.variable;

/** A named value for {name} in conditions and scripts. */
public class Variable {
    public String name;
    public String value;
}

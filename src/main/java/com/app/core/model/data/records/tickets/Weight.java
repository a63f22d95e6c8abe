package com.app.core.model.data.records.tickets;

import java.util.Map;

/** Parameter renames of a rule: each parameter named by a key moves to the name it maps to. */
public class Weight {
    public Map<String, String> names;
}

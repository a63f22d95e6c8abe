package com.store.catalog.inventory.items.records.settings;

/** Split parts: on when flag is set, split by the delimiter. */
public class FlaggedText {
    public boolean flag;
    public String delimiter;
}

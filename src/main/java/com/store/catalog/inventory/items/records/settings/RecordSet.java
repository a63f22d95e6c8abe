package com.store.catalog.inventory.items.records.settings;

/** Which request parameters to derive more parameters from, and how. */
public class RecordSet {
    public String[] names;
    public Flags options;
    public FlaggedText meta;
    public Boolean enabled;
}

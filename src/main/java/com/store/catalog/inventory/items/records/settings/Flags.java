package com.store.catalog.inventory.items.records.settings;

/** Query variants: primary turns them on, secondary adds the encoded-query copy. */
public class Flags {
    public boolean primary;
    public Boolean secondary;
}

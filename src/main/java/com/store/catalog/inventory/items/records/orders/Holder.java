package com.store.catalog.inventory.items.records.orders;

/** Limit settings of a rule. */
public class Holder {
}

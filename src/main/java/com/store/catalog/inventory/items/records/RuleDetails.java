package com.store.catalog.inventory.items.records;

import c.g.e.e0.b_2;

import com.store.catalog.inventory.items.records.settings.RecordSet;
import com.app.core.model.data.records.tickets.Weight;
import com.store.catalog.inventory.items.records.orders.Holder;

/**
 * Details for a rule.
 */
public class RuleDetails {

  /**
   * Threshold settings.
   */
  @b_2("JIhFhQqbCcHgW")
  public RecordSet threshold;

  /**
   * Limit settings.
   */
  @b_2("ttzYQHEMkX")
  public Holder limit;

  /**
   * Weight settings.
   */
  @b_2("vYkFRkimCYCwqDXwv")
  public Weight weight;
}

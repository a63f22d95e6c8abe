package com.store.catalog.inventory.items.records;

import com.google.gson.annotations.SerializedName;

import com.store.catalog.inventory.items.records.settings.RecordSet;
import com.app.core.model.data.records.tickets.Weight;
import com.store.catalog.inventory.items.records.orders.Holder;

/**
 * Details for a rule.
 */
public class RuleDetails {

  /**
   * Record set of the parameters to derive.
   */
  @SerializedName("JIhFhQqbCcHgW")
  public RecordSet recordSet;

  /**
   * Limit settings.
   */
  @SerializedName("ttzYQHEMkX")
  public Holder limit;

  /**
   * Weight settings.
   */
  @SerializedName("vYkFRkimCYCwqDXwv")
  public Weight weight;
}

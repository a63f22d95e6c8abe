package com.store.catalog.inventory.items.records;

import com.google.gson.annotations.SerializedName;

/**
 * Data object for a rule.
 */
public class Rule {

  /**
   * Priority of the rule.
   */
  @SerializedName("OwsdAsNiaryE")
  public Integer priority;

  /**
   * Keywords of the rule.
   */
  @SerializedName("mIrVOWumOMPqK")
  public String[] keywords;

  /**
   * Details of the rule.
   */
  @SerializedName("CaBKrSprfCYBqBGuyM")
  public RuleDetails details;

  /**
   * Creates data object with the specified parameters.
   *
   * @param priority Record priority
   * @param keywords Keywords
   * @param details  Details of the rule
   */
  public Rule(Integer priority, String[] keywords, RuleDetails details) {
    this.priority = priority;
    this.keywords = keywords;
    this.details = details;
  }
}

package com.store.catalog.inventory.items.records;

import c.g.e.e0.b_2;

/**
 * Data object for a rule.
 */
public class Rule {

  /**
   * Priority of the rule.
   */
  @b_2("OwsdAsNiaryE")
  public Integer priority;

  /**
   * Keywords of the rule.
   */
  @b_2("mIrVOWumOMPqK")
  public String[] keywords;

  /**
   * Details of the rule.
   */
  @b_2("CaBKrSprfCYBqBGuyM")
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

package com.app.core.model.data.groups.pairs;

import com.google.gson.annotations.SerializedName;

/**
 * A group of name-value pairs.
 */
public class PairGroup {

  /** Name for the group */
  @SerializedName("WgvEHCpqYQKlYKuTQco")
  public String groupName;

  /**
   * Name-value pairs.
   */
  @SerializedName("TfJjbjtWWRRhK")
  public NamePair[] pairs;
}

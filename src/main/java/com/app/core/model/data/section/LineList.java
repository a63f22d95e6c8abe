/*
 * Gson-mapped wrapper around one string array stored under a fixed key.
 */
package com.app.core.model.data.section;

import com.google.gson.annotations.SerializedName;

public class LineList {

  @SerializedName("JPlHrkeMLCoDPDXEl")
  public String[] values;

}

/*
 * Gathers nine arrays of schema part records into one Gson-mapped object. Each array is bound to
 * its own fixed JSON key, so renaming a Java field leaves the wire format unchanged.
 */
package com.app.core.model.data.schema;

import com.google.gson.annotations.SerializedName;

import com.app.core.model.data.schema.parts.CodeBundle;
import com.app.core.model.data.schema.parts.LinkBundle;
import com.app.core.model.data.schema.parts.VariantRecord;
import com.app.core.model.data.schema.parts.ItemListBundle;
import com.app.core.model.data.schema.parts.RangeRecord;
import com.app.core.model.data.schema.parts.NameRecord;
import com.app.core.model.data.schema.parts.FlagRecord;
import com.app.core.model.data.schema.parts.TextPair;
import com.app.core.model.data.schema.parts.ValuePair;

/**
 * Bundle wrapping together the schema record arrays
 */
public class SchemaBundle {

  /**
   * List of CodeBundle
   */
  @SerializedName("UHYZefQhfWpvbMlI")
  public CodeBundle[] fields;
  /**
   * Array of ItemListBundle records; stays null when its key is absent from the JSON.
   */
  @SerializedName("etHlVCIRUyjzUDDKTh")
  public ItemListBundle[] labels;

  /**
   * List of RangeRecord
   */
  @SerializedName("KQnJJqkDuwHl")
  public RangeRecord[] entriesA;

  /**
   * List of ValuePair
   */
  @SerializedName("FDdJOQMgiLremoXVnk")
  public ValuePair[] entriesB;
  /**
   * Array of NameRecord records, matched by its serialized key, not the field name.
   */
  @SerializedName("pDnoCSrcpSOCak")
  public NameRecord[] params;

  /**
   * List of FlagRecord
   */
  @SerializedName("wkkMeGLFnLdXmddudpZ")
  public FlagRecord[] rules;

  /**
   * List of VariantRecord
   */
  @SerializedName("eAXCImFrTzjsEbBQXYI")
  public VariantRecord[] variants;
  /**
   * Array of LinkBundle records under its own key.
   */
  @SerializedName("VMSlJMbUBXOWfTvZx")
  public LinkBundle[] options;
  /**
   * Array of TextPair records; the Java name need not match the key.
   */
  @SerializedName("XClqbluVtsM")
  public TextPair[] sections;

}

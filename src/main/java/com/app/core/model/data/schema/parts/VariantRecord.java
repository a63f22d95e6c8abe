/*
 * An empty type with no fields or methods.
 */
package com.app.core.model.data.schema.parts;

public class VariantRecord {
}

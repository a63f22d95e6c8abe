/*
 * An empty type with no fields or methods.
 */
package com.app.core.model.data.filter.category;

public class Category {
}

/*
 * Holds only a language string and has no behaviour.
 */
package com.app.core.model.data.options;

public class LayoutSettings {
    public String language;
}

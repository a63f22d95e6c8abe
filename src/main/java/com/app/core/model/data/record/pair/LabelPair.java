/*
 * A StringPair subtype that passes both strings through unchanged and adds only a distinct type.
 */
package com.app.core.model.data.record.pair;

public class LabelPair extends StringPair {
    public LabelPair(
            String first,
            String second
    ) {
        super(
                first,
                second
        );
    }

    public static class Exception extends RuntimeException{}
}

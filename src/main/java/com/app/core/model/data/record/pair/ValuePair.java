/*
 * A StringPair subtype that forwards both strings as given and keeps the same JSON keys.
 */
package com.app.core.model.data.record.pair;

public class ValuePair extends StringPair {
    public ValuePair(
            String first,
            String second
    ) {
        super(
                first,
                second
        );
    }

    public static class IOException extends RuntimeException{}
}

/*
 * A StringPair subtype for titles that forwards first and second unchanged to the base.
 */
package com.app.core.model.data.record.pair;

public class TitlePair extends StringPair {
    public TitlePair(
            String first,
            String second
    ) {
        super(
                first,
                second
        );
    }

    public static class ParseException extends RuntimeException{}
}

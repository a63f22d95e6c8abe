/*
 * A string pair whose constructor stores key as first and value as second.
 */
package com.app.core.model.data.record.pair;

public class IndexPair extends StringPair {
    public IndexPair(
            String key,
            String value
    ) {
        super(key, value);
    }

    public static class ArrayOutOfBoundsException extends RuntimeException{}
}

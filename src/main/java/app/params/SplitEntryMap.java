/*
 * One-entry HashMap seeded with a request parameter; ParamResolver adds the numbered parts of the
 * split value to it.
 */
package app.params;

import java.util.HashMap;
import java.util.Map;

public class SplitEntryMap extends HashMap<String, String> {

    public final Map.Entry entry;

    public SplitEntryMap(ParamResolver resolver, Map.Entry entry) {
        this.entry = entry;
        put((String) this.entry.getKey(), (String) this.entry.getValue());
    }
}

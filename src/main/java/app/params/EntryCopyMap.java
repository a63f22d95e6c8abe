/*
 * One-entry HashMap seeded with a request parameter, which ParamResolver uses as the base that
 * each derived map is merged into.
 */
package app.params;

import java.util.HashMap;
import java.util.Map;

public class EntryCopyMap extends HashMap<String, String> {

    public final Map.Entry entry;

    public EntryCopyMap(ParamResolver resolver, Map.Entry entry) {
        this.entry = entry;
        put((String) this.entry.getKey(), (String) this.entry.getValue());
    }
}

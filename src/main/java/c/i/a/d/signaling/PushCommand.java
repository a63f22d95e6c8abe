/*
 * Base for push commands. getRequestId reads params[0]["params"] only in the two result subtypes.
 * It returns null for other types that do not override it, for an empty list and for a null map.
 */
package c.i.a.d.signaling;

import java.util.Map;

public class PushCommand extends CallEvent {
    public PushCommand() {
    }

    public String getRequestId() {
        if ((!(this instanceof RegisterPushTokenResultCommand) && !(this instanceof UnregisterPushTokenResultCommand)) || this.params.size() <= 0) {
            return null;
        }
        Map map = (Map) this.params.get(0);
        if (map != null) {
            return (String) map.get("params");
        }
        return null;
    }
}

/*
 * Decoded "loginSuccessful" command whose second param is a map. Its getters dig into that map for
 * "OAuth", and for "iceConfig" followed by "iceServers".
 */
package c.i.a.d.signaling;

import java.util.ArrayList;
import java.util.Map;

public class LoginSuccessfulCommand extends LoginCommand {
    public LoginSuccessfulCommand() {
    }

    public final Map<String, Object> getOAuth() {
        if (this.params.size() > 1) {
            try {
                // A null map at index 1 throws NullPointerException, which is caught so that the
                // method falls through to null.
                return (Map) ((Map) this.params.get(1)).get("OAuth");
            } catch (NullPointerException e) {
            }
        }
        return null;
    }

    public final ArrayList<Object> getIceServers() {
        if (this.params.size() > 1) {
            Map map = (Map) this.params.get(1);
            if (map == null) {
                return null;
            }
            // Each missing level returns null instead of throwing; only a wrong value type would
            // throw, as a ClassCastException.
            map = (Map) map.get("iceConfig");
            if (map == null) {
                return null;
            }
            return (ArrayList) map.get("iceServers");
        }
        return null;
    }
}

/*
 * Builds the "login" command from a user, a password and an option map, and writes a
 * credentialType entry into that map.
 */
package c.i.a.d.signaling;

import java.util.HashMap;
import java.util.Map;

public class LoginWithCredentialsCommand extends LoginCommand {
    public LoginWithCredentialsCommand(String user, String password, Map<String, String> map) {
        String key = "credentialType";
        this.name = "login";
        // A null map is replaced so the entry can be added; a map supplied by the caller is
        // changed in place.
        if (map == null) {
            map = new HashMap();
        }
        this.params.add(user);
        this.params.add(password);
        // A null or empty password gives "basic"; any other password gives "md5".
        if (password == null || password.isEmpty()) {
            map.put(key, "basic");
        } else {
            map.put(key, "md5");
        }
        this.params.add(map);
    }
}

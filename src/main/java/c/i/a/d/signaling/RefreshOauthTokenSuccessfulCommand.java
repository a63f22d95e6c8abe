/*
 * Decoded "refreshOauthTokenSuccessful" command. getOAuth reads "OAuth" from the first param's
 * map, and an empty params list throws IndexOutOfBoundsException.
 */
package c.i.a.d.signaling;

import java.util.Map;

public class RefreshOauthTokenSuccessfulCommand extends LoginCommand {
    public RefreshOauthTokenSuccessfulCommand() {
    }

    public final Map<String, Object> getOAuth() {
        return (Map) ((Map) this.params.get(0)).get("OAuth");
    }
}

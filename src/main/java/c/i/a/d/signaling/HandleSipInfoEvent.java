/*
 * Decoded "handleSIPInfo" call event whose getters read params by index: package at 1, content
 * type at 2 and body at 3. getUrlAndRand parses the body as JSON.
 */
package c.i.a.d.signaling;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HandleSipInfoEvent extends CallCommand {
    public String getBody() {
        if (this.params.size() > 3) {
            return (String) this.params.get(3);
        }
        return null;
    }

    public Map<String, String> getUrlAndRand() {
        String body = getBody();
        if (body == null) {
            return null;
        }
        try {
            // JSONObject.getString throws JSONException when a key is missing, and the catch turns
            // that into null. So a body lacking either "url" or "rand", or a body that is not
            // valid JSON, yields null.
            JSONObject jsonObject = new JSONObject(body);
            String url = jsonObject.getString("url");
            String rand = jsonObject.getString("rand");
            if (url == null || rand == null) {
                return null;
            }
            // Example: the body {"url":"u","rand":"r"} gives the map {url=u, rand=r}, with exactly
            // these two keys.
            Map<String, String> urlAndRand = new HashMap();
            urlAndRand.put("url", url);
            urlAndRand.put("rand", rand);
            return urlAndRand;
        } catch (JSONException e) {
            return null;
        }
    }

    public String getContentType() {
        if (this.params.size() > 2) {
            return (String) this.params.get(2);
        }
        return null;
    }

    public String getPackage() {
        if (this.params.size() > 1) {
            return (String) this.params.get(1);
        }
        return null;
    }
}

/*
 * Turns templates with {name} places into text: build fills an address template with URL-encoded
 * values and parses it into a Uri, while the static fill also serves scripts and condition urls
 * unencoded. Params gathers config variables, launch extras, device info and ids into the
 * name-to-value map the templates draw on.
 */
package app.web.feature.url;

import android.net.Uri;

import app.web.feature.device.DeviceInfo;

import com.webapp.client.data.config.AppConfig;
import com.webapp.client.data.config.url.UrlTemplate;
import com.webapp.client.data.config.variable.Variable;
import com.webapp.client.data.extras.model.LaunchExtras;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Fills the {name} places of an address template from what the start knows. */
public class UrlBuilder {
    /**
     * A name is one or more word characters; {a-b} and {} stay as literal text.
     */
    public static final Pattern PLACE = Pattern.compile("\\{(\\w+)\\}");

    public Uri build(UrlTemplate template, Params params) {
        return Uri.parse(fill(template.url, params.values(), true));
    }

    /** Each {name} becomes its value (URL-encoded when asked), an unknown name nothing. */
    public static String fill(String text, Map<String, String> values, boolean encode) {
        // Example: "id={primaryId}&t={tag}" with primaryId=7 and a null tag gives "id=7&t=".
        Matcher matcher = PLACE.matcher(text);
        StringBuilder result = new StringBuilder();
        while (matcher.find()) {
            String value = values.get(matcher.group(1));
            // Encoding is per value, so a value "a b&c" becomes "a%20b%26c" while the template's
            // own ? and & stay.
            value = value == null ? "" : encode ? Uri.encode(value) : value;
            // quoteReplacement keeps $ and \ in values literal; without it appendReplacement would
            // read them as group references or throw.
            matcher.appendReplacement(result, Matcher.quoteReplacement(value));
        }
        return matcher.appendTail(result).toString();
    }

    public static class Params {
        public final AppConfig config;
        public final DeviceInfo deviceInfo;
        public final String primaryId;
        public final String secondaryId;
        public final String session;
        public final String launchInfo;
        public final LaunchExtras extras;
        public final String tag;

        public Params(AppConfig config, DeviceInfo deviceInfo, String primaryId, String secondaryId, String session, String launchInfo, LaunchExtras extras, String tag) {
            this.config = config;
            this.deviceInfo = deviceInfo;
            this.primaryId = primaryId;
            this.secondaryId = secondaryId;
            this.session = session;
            this.launchInfo = launchInfo;
            this.extras = extras;
            this.tag = tag;
        }

        /** The names a template may use: the config's variables, the extras, the device and the ids. */
        public Map<String, String> values() {
            // Later puts win: extras override same-named config variables, and the fixed names
            // below override both.
            Map<String, String> values = new HashMap<>();
            if (config.variables != null) {
                for (Variable variable : config.variables) {
                    values.put(variable.name, variable.value);
                }
            }
            if (extras != null) {
                values.putAll(extras.values);
            }
            // config and deviceInfo must be non-null; null ids are stored and fill as empty text.
            values.put("model", deviceInfo.model);
            values.put("osVersion", deviceInfo.osVersion);
            values.put("language", deviceInfo.language);
            values.put("primaryId", primaryId);
            values.put("secondaryId", secondaryId);
            values.put("session", session);
            values.put("launchInfo", launchInfo);
            values.put("tag", tag);
            return values;
        }
    }
}

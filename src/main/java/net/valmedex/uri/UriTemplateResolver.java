/*
 * Resolves a Uri by wrapping the request into RequestParams and choosing a Branch to hand to
 * UrlBuilder with that map. The default branch is the scheme's own. The last group whose pairs all
 * match the map replaces it. The last section whose tag the KeyValueStore contains then wins over
 * both.
 */
package net.valmedex.uri;

import android.net.Uri;

import app.device.IdSource;
import app.link.template.UrlBuilder;
import support.text.StringDecoder;
import com.BelvoVia.wdOdCLdKUIBKHDW.zSHWjbfiSmnaSTrgkQQ.ahDfRnGFHQTncbTkoKR.schema.Catalog;
import com.BelvoVia.wdOdCLdKUIBKHDW.zSHWjbfiSmnaSTrgkQQ.ahDfRnGFHQTncbTkoKR.schema.Group;
import com.BelvoVia.wdOdCLdKUIBKHDW.zSHWjbfiSmnaSTrgkQQ.ahDfRnGFHQTncbTkoKR.schema.Pair;
import com.BelvoVia.wdOdCLdKUIBKHDW.zSHWjbfiSmnaSTrgkQQ.ahDfRnGFHQTncbTkoKR.schema.Section;
import com.BelvoVia.wdOdCLdKUIBKHDW.zSHWjbfiSmnaSTrgkQQ.ahDfRnGFHQTncbTkoKR.schema.nodes.Branch;
import storage.KeyValueStore;

import java.util.Map;

public class UriTemplateResolver implements UriResolver {
    public final IdSource idSource;
    public final KeyValueStore store;
    public final UrlBuilder uriFactory;

    public UriTemplateResolver(KeyValueStore store, IdSource idSource, UrlBuilder factory) {
        this.store = store;
        this.idSource = idSource;
        uriFactory = factory;
    }

    @Override
    public Uri resolve(Catalog scheme, RequestInfo info) {
        Map<String, String> values = new RequestParams(this, info);
        return buildUri(scheme, values);
    }

    /**
     * Each pair must pass, and any failure returns false at once. So the count check at the end
     * holds whenever the loop finishes, and an empty array returns true. A present key passes if
     * its value equals the pair's literal value. Two marker values instead require a non-empty
     * value or an empty-or-null one. A missing key passes only for a third marker. entry.value
     * must be non-null.
     */
    public final boolean matchesRules(Pair[] entries, Map<String, String> map) {
        int matches = 0;
        for (Pair entry : entries) {
            String value = entry.value;
            if (map.containsKey(entry.key)) {
                String paramValue = map.get(entry.key);
                if (value.equals(StringDecoder.decode("", 425))) {
                    if (paramValue == null || paramValue.equals(""))
                        return false;
                } else if (value.equals(StringDecoder.decode("", 55))) {
                    if (paramValue != null && !paramValue.equals(""))
                        return false;
                } else if (!value.equals(paramValue))
                    return false;
                matches++;
            } else if (value.equals(StringDecoder.decode("", 82)))
                matches++;
            else
                return false;
        }
        return matches == entries.length;
    }

    /**
     * Find most specific URI template from given data
     *
     * @param map  - { name: value }
     * @return Target URI
     */
    public final Uri buildUri(Catalog scheme, Map<String, String> map) {
        // Default branch
        Branch branch = scheme.branch;

        // Find overridden rule set by params
        if (scheme.groups != null) {
            // The loop does not break, so a later matching group overrides an earlier one.
            Branch result = null;
            for (Group group : scheme.groups) {
                if (matchesRules(group.pairs, map)) {
                    result = group.branch;
                }
            }
            if (result != null) {
                branch = result;
            }
        }

        // Match sections by their tag
        if (scheme.sections != null) {
            Branch result = null;
            // The store is checked with the tag after a fixed prefix. Among sections, too, the
            // last hit wins.
            for (Section section : scheme.sections) {
                String tag = section.name;
                if (store.contains(StringDecoder.decode(25, "") + tag)) {
                    // Tag is known to the store: take this section's branch
                    result = section.branch;
                }
            }
            if (result != null) {
                branch = result;
            }
        }

        // If scheme.branch is null and nothing matched, branch is passed on as null.
        return uriFactory.buildUri(branch, map);
    }


}

package app.link.template;

import android.net.Uri;

import com.BelvoVia.wdOdCLdKUIBKHDW.zSHWjbfiSmnaSTrgkQQ.ahDfRnGFHQTncbTkoKR.schema.nodes.Branch;
import com.BelvoVia.wdOdCLdKUIBKHDW.zSHWjbfiSmnaSTrgkQQ.ahDfRnGFHQTncbTkoKR.schema.nodes.Link;

import java.util.Map;

/** Fills a branch: its title is the address, each link adds the value named sourceName as query parameter targetName. */
public class UrlBuilder {
    public Uri buildUri(Branch branch, Map<String, String> values) {
        Uri.Builder builder = Uri.parse(branch.title).buildUpon();
        if (branch.links != null) {
            for (Link link : branch.links) {
                String value = values.get(link.sourceName);
                if (value != null) {
                    builder.appendQueryParameter(link.targetName, value);
                }
            }
        }
        return builder.build();
    }
}

/*
 * Builds a copy of a request whose params gain entries derived from each parameter named in the
 * record set. For each named parameter that is found, up to three independent derivations run,
 * depending on which record-set fields are non-null: URI parts under options, delimiter parts
 * under meta, and an encoded value under enabled. Each derivation fills its own map seeded with
 * the original pair. All of these merge into one result map, which is added to the copy's params
 * at the end.
 */
package app.params;

import com.store.catalog.inventory.items.records.settings.FlaggedText;
import com.store.catalog.inventory.items.records.settings.Flags;
import com.store.catalog.inventory.items.records.settings.RecordSet;
import com.vendor.core.api.model.request.BaseRequest;

import app.EventUtils;

import base.text.StringDecoder;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds parameters derived from the request parameters named in a record set.
 */
public class ParamResolver implements ParamFilter {

    @Override
    public BaseRequest expand(BaseRequest baseRequest, RecordSet recordSet) {
        // The derived params are added to this copy, and the copy is returned.
        BaseRequest newBaseRequest = new BaseRequest(baseRequest);
        Map resolvedParams;
        if (Integer.parseInt("0") != 0) {
            newBaseRequest = null;
            resolvedParams = null;
        } else {
            resolvedParams = new HashMap();
        }
        // A null names list skips all derivation, so the copy comes back without added params.
        if (recordSet.names != null) {
            for (String name : recordSet.names) {
                for (Map.Entry entry : baseRequest.params.entrySet()) {
                    // Names are matched against the keys, so a name that is missing from params
                    // adds nothing. A name listed twice repeats the same work and writes the same
                    // keys again.
                    if (name.equals(entry.getKey())) {
                        Flags flags = recordSet.options;
                        FlaggedText flaggedText = recordSet.meta;
                        Boolean enabled = recordSet.enabled;
                        // Seeded with the original pair, so the result keeps that pair even when
                        // no derivation applies.
                        Map entryParams = new EntryCopyMap(this, entry);
                        if (flags != null) {
                            Map queryParams = new QueryStripMap(this, entry);
                            if (flags.primary && ((String) entry.getValue()).contains("")) {
                                String value = (String) entry.getValue();
                                // With secondary set, value is rebuilt from the text before the
                                // marker and the rest passed through EventUtils.encode. It is
                                // stored under a decoded suffix, and the rebuilt value is also
                                // what the Uri parsing and the '?' step below work on.
                                if (flags.secondary != null && flags.secondary.booleanValue()) {
                                    StringBuilder sb = new StringBuilder();
                                    String head;
                                    if (Integer.parseInt("0") != 0) {
                                        head = null;
                                    } else {
                                        head = value.substring(0, value.indexOf(""));
                                    }
                                    sb.append(head);
                                    String tail = "";
                                    if (Integer.parseInt("0") == 0) {
                                        sb.append("");
                                        tail = value.substring(value.indexOf("") + 1);
                                    }
                                    sb.append(EventUtils.encode(tail));
                                    value = sb.toString();
                                    queryParams.put(((String) entry.getKey()) + StringDecoder.decode(78, ""), value);
                                }
                                // Each query parameter of the value becomes its own entry, keyed
                                // by the original key joined with the parameter name.
                                Map<String, String> uriParams = new UriParamMap(value);
                                for (Map.Entry uriEntry : uriParams.entrySet()) {
                                    StringBuilder keyBuilder = new StringBuilder();
                                    keyBuilder.append((String) entry.getKey());
                                    keyBuilder.append("");
                                    keyBuilder.append((String) uriEntry.getKey());
                                    queryParams.put(keyBuilder.toString(), uriEntry.getValue());
                                }
                                // Value up to the first '?'
                                if (String.valueOf(value).indexOf(63) != -1) {
                                    queryParams.put(((String) entry.getKey()) + StringDecoder.decode(23, ""), String.valueOf(value).substring(0, String.valueOf(value).indexOf(63)));
                                }
                            }
                            // Keys in queryParams that match overwrite those in entryParams; the
                            // seeded original pair is identical in both maps.
                            entryParams.putAll(queryParams);
                        }
                        if (flaggedText != null) {
                            Map splitParams = new SplitEntryMap(this, entry);
                            // Each part split by the delimiter becomes a numbered parameter
                            if (flaggedText.flag && ((String) entry.getValue()).contains(flaggedText.delimiter)) {
                                String source;
                                String delimiter;
                                if (Integer.parseInt("0") != 0) {
                                    source = null;
                                    delimiter = null;
                                } else {
                                    source = (String) entry.getValue();
                                    delimiter = flaggedText.delimiter;
                                }
                                // String.split treats the delimiter as a regular expression and
                                // drops trailing empty parts.
                                String[] split = source.split(delimiter);
                                for (int i = 0; i < split.length; i++) {
                                    StringBuilder partKey = new StringBuilder();
                                    partKey.append((String) entry.getKey());
                                    partKey.append(StringDecoder.decodeWith("", 243));
                                    // Numbering starts at 1: the value "a,b,c" with delimiter ","
                                    // yields parts 1 to 3, holding a, b and c.
                                    partKey.append(i + 1);
                                    splitParams.put(partKey.toString(), split[i]);
                                }
                            }
                            entryParams.putAll(splitParams);
                        }
                        if (enabled != null) {
                            Map encodedParams = new EncodedEntryMap(this, entry);
                            if (enabled.booleanValue()) {
                                // Only a true enabled adds the encoded copy; false still merges
                                // the seeded original pair.
                                encodedParams.put(((String) entry.getKey()) + StringDecoder.decode(135, ""), EventUtils.encode((String) entry.getValue()));
                            }
                            entryParams.putAll(encodedParams);
                        }
                        // Later names overwrite earlier results for the same key, since all of
                        // them go into one map.
                        resolvedParams.putAll(entryParams);
                    }
                }
            }
        }
        newBaseRequest.params.putAll(resolvedParams);
        return newBaseRequest;
    }
}

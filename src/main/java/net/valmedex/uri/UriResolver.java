/*
 * Contract for turning a Catalog and a description of one request into a concrete Uri. RequestInfo
 * collects that description once, when it is constructed from a campaign Bundle and the caller's
 * arguments. Resolvers read its public fields afterwards.
 */
package net.valmedex.uri;

import android.net.Uri;

import com.BelvoVia.wdOdCLdKUIBKHDW.zSHWjbfiSmnaSTrgkQQ.ahDfRnGFHQTncbTkoKR.schema.Catalog;
import com.vendor.core.api.data.Bundle;
import com.app.core.model.data.options.LayoutSettings;
import com.app.core.model.data.schema.SchemaBundle;
import com.app.core.model.data.schema.parts.FlagRecord;
import com.vendor.core.api.model.request.BaseRequest;
import support.text.StringDecoder;

public interface UriResolver {
    /**
     * Build Uri for given scheme and environment information
     *
     * @param scheme Scheme to use for building Uri.
     * @param info   Contains information to resolve variables in templates.
     * @return Concrete Uri for a given request.
     */
    Uri resolve(Catalog scheme, RequestInfo info);

    /**
     * After construction the four Boolean flags are never null. networkName takes whatever
     * campaign.tracker.id holds, and the remaining Strings are stored as passed.
     */
    class RequestInfo {
        public Boolean hasConsent;
        public Boolean isTest;
        public Boolean isDebug;
        public String networkName;
        public Boolean isLimited;
        public String baseUrl;
        public String slotId;
        public String adType;
        public String format;
        public String placement;
        public String category;
        public BaseRequest extras;

        public RequestInfo(Bundle campaign, String slotId, String adType, String format, String category, String placement, BaseRequest extras, String baseUrl) {
            this.baseUrl = baseUrl;
            // campaign and campaign.tracker must be non-null, or this throws NullPointerException.
            networkName = campaign.tracker.id;
            this.slotId = slotId;
            this.category = category;
            this.adType = adType;
            this.format = format;
            // True whenever a filters object exists, whatever it contains.
            hasConsent = (campaign.filters != null);
            this.extras = extras;

            // Becomes true if any rule has enabled equal to Boolean.TRUE. A null enabled counts as
            // off, and the loop does not stop early, which leaves the result unchanged.
            isLimited = false;
            SchemaBundle config = campaign.rootModule;
            if (config != null && config.rules != null) {
                for (FlagRecord flag : config.rules) {
                    if (Boolean.TRUE.equals(flag.enabled)) {
                        isLimited = true;
                    }
                }
            }

            isTest = false;
            LayoutSettings[] interceptors = campaign.interceptors;
            if (interceptors != null) {
                for (LayoutSettings interceptor : interceptors) {
                    // Each interceptor and its language must be non-null, since equals is called
                    // on language.
                    if (interceptor.language.equals(StringDecoder.decode("", -82))) {
                        isTest = true;
                    }
                }
            }

            isDebug = false;
            // Reads the same interceptors array again and applies the same test with a different
            // constant, so one entry can set both isTest and isDebug.
            LayoutSettings[] settings = campaign.interceptors;
            if (settings != null) {
                for (LayoutSettings setting : settings) {
                    if (setting.language.equals(StringDecoder.decode("", -61))) {
                        isDebug = true;
                    }
                }
            }

            this.placement = placement;
        }
    }
}

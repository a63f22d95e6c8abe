package com.webapp.client.data.launch;

import com.webapp.client.data.config.AppConfig;
import com.webapp.client.data.extras.model.LaunchExtras;

/** What the web shell starts with: its config, the two ids, the extras and how it was launched. */
public class LaunchData {
    public final AppConfig config;
    public final String primaryId;
    public final String secondaryId;
    public final LaunchExtras extras;
    public final String launchInfo;

    public LaunchData(AppConfig config, String primaryId, String secondaryId, LaunchExtras extras, String launchInfo) {
        this.config = config;
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
        this.extras = extras;
        this.launchInfo = launchInfo;
    }
}

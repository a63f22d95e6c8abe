/*
 * Gson fills each field from the JSON key with the same name. Any key absent from the document
 * leaves its field null, arrays included, so readers must check a field before using it.
 */
package com.webapp.client.data.config;

import com.webapp.client.data.config.action.Action;
import com.webapp.client.data.config.appearance.Appearance;
import com.webapp.client.data.config.condition.Condition;
import com.webapp.client.data.config.event.AnalyticsEvent;
import com.webapp.client.data.config.extension.Extension;
import com.webapp.client.data.config.gate.GateItem;
import com.webapp.client.data.config.handler.HandlerSettings;
import com.webapp.client.data.config.history.HistorySettings;
import com.webapp.client.data.config.keyboard.KeyboardSettings;
import com.webapp.client.data.config.notification.NotificationSettings;
import com.webapp.client.data.config.progress.ProgressSettings;
import com.webapp.client.data.config.replacement.Replacement;
import com.webapp.client.data.config.script.ScriptSettings;
import com.webapp.client.data.config.trigger.Trigger;
import com.webapp.client.data.config.url.UrlTemplate;
import com.webapp.client.data.config.variable.Variable;

/** The web shell's config, read with Gson from the JSON asset (or the store). */
public class AppConfig {
    public Appearance appearance;
    public HandlerSettings handlerSettings;
    /**
     * The config arrays keep the order of their JSON arrays.
     */
    public Condition[] conditions;
    public Action[] actions;
    public Trigger[] triggers;
    public Variable[] variables;
    public ProgressSettings progress;
    public KeyboardSettings keyboard;
    public Extension[] extensions;
    public ScriptSettings scriptSettings;
    public Replacement[] replacements;
    public AnalyticsEvent[] events;
    public HistorySettings history;
    public NotificationSettings notificationSettings;
    public GateItem[] gateItems;
    /**
     * The gate and start addresses share the UrlTemplate type but are read as separate objects.
     */
    public UrlTemplate gateUrl;
    public UrlTemplate startUrl;
}

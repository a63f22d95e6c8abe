package app.web.navigation;

import android.net.Uri;
import android.view.WindowManager;

import util.text.StringDecoder;
import app.web.feature.device.DeviceInfoProvider;
import app.web.feature.event.EventController;
import app.web.feature.extension.ExtensionController;
import app.web.feature.fullscreen.FullscreenController;
import app.web.feature.gate.GateController;
import app.web.feature.handler.HandlerController;
import app.web.feature.history.HistoryController;
import app.web.feature.notification.NotificationController;
import app.web.feature.permission.PermissionController;
import app.web.feature.script.ScriptController;
import app.web.feature.session.SessionStore;
import app.web.feature.splash.SplashController;
import storage.KeyValueStore;
import app.web.feature.tracking.TrackingController;
import app.web.feature.url.UrlBuilder;
import app.web.ui.main.listener.NavigationListener;

import com.browser.widget.ProgressWebView;
import com.webapp.client.ui.main.MainActivity;
import com.webapp.client.data.config.gate.GateItem;
import com.webapp.client.data.config.url.UrlTemplate;
import com.webapp.client.data.config.handler.HandlerSettings;
import com.webapp.client.data.config.action.Action;
import com.webapp.client.data.config.history.HistorySettings;
import com.webapp.client.data.config.event.AnalyticsEvent;
import com.webapp.client.data.config.trigger.Trigger;
import com.webapp.client.data.config.keyboard.KeyboardSettings;
import com.webapp.client.data.config.condition.Condition;
import com.webapp.client.data.config.AppConfig;
import com.webapp.client.data.config.progress.ProgressSettings;
import com.webapp.client.data.config.progress.ModificationProgress;
import com.webapp.client.data.config.progress.WebSiteProgress;
import com.webapp.client.data.config.replacement.Replacement;
import com.webapp.client.data.config.variable.Variable;
import com.webapp.client.data.config.script.ScriptSettings;
import com.webapp.client.data.config.extension.Extension;
import com.webapp.client.data.launch.LaunchData;
import com.webapp.client.data.extras.model.LaunchExtras;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class WebViewNavigator implements NavigationListener {

    public final BrowserView view;
    public final DeviceInfoProvider deviceInfo;
    public final SessionStore sessionStore;
    public final TrackingController tracking;
    public final KeyValueStore store;
    public final ExtensionController extensionController;
    public final SplashController splashController;
    public final PermissionController permissionController;
    public final UrlBuilder urlBuilder;
    public final ScriptController scriptController;
    public final EventController eventController;
    public final HistoryController historyController;
    public final GateController gateController;
    public final NotificationController notificationController;
    public final HandlerController handlerController;
    public final LaunchData launchData;

    public WebViewNavigator(BrowserView view, DeviceInfoProvider deviceInfo, SessionStore sessionStore, KeyValueStore store, TrackingController tracking, ScriptController scriptController, ExtensionController extensionController, SplashController splashController, PermissionController permissionController, UrlBuilder urlBuilder, EventController eventController, FullscreenController fullscreenController, HistoryController historyController, GateController gateController, NotificationController notificationController, HandlerController handlerController, LaunchData launchData) {
        this.view = view;
        this.deviceInfo = deviceInfo;
        this.sessionStore = sessionStore;
        this.tracking = tracking;
        this.store = store;
        this.extensionController = extensionController;
        this.splashController = splashController;
        this.permissionController = permissionController;
        this.urlBuilder = urlBuilder;
        this.scriptController = scriptController;
        this.eventController = eventController;
        this.historyController = historyController;
        this.gateController = gateController;
        this.notificationController = notificationController;
        this.handlerController = handlerController;
        this.launchData = launchData;

        ((MainActivity) view).styleSettings = launchData.config.appearance.style;
        fullscreenController.start();
        ((MainActivity) view).setNavigationListener(this);

    }

    @Override
    public void onNavigate() {
        int guard = Integer.parseInt("0");
        int eventStep = 9;
        GateItem[] gateItems = null;
        String marker;
        AppConfig config;
        WebViewNavigator configOwner;
        int stage;
        if (guard != 0) {
            marker = "0";
            config = null;
            configOwner = null;
            stage = 9;
        } else {
            config = launchData.config;
            marker = "0";
            configOwner = this;
            stage = 4;
        }
        WebViewNavigator idOwner;
        String primaryId;
        if (stage != 0) {
            primaryId = configOwner.launchData.primaryId;
            idOwner = this;
            marker = "0";
        } else {
            idOwner = null;
            primaryId = null;
        }
        String secondaryId;
        WebViewNavigator extrasOwner;
        if (Integer.parseInt(marker) != 0) {
            secondaryId = null;
            extrasOwner = null;
        } else {
            secondaryId = idOwner.launchData.secondaryId;
            extrasOwner = this;
        }
        LaunchExtras extras = extrasOwner.launchData.extras;

        if (config.handlerSettings != null) {
            HandlerController handlerController = this.handlerController;
            HandlerSettings handlerSettings;
            Condition[] conditions;
            if (Integer.parseInt("0") != 0) {
                handlerSettings = null;
                conditions = null;
            } else {
                handlerSettings = config.handlerSettings;
                conditions = config.conditions;
            }
            handlerController.apply(handlerSettings, conditions, config.actions, config.triggers, config.variables);
        }
        ProgressSettings progress = config.progress;
        KeyboardSettings keyboard;
        if (Integer.parseInt("0") != 0) {
            keyboard = null;
        } else {
            if (progress != null) {
                MainActivity activity = (MainActivity) view;
                if (activity.webView == null) {
                    activity.createWebView();
                }

                ModificationProgress modificationProgress = progress.modificationProgress;
                if (modificationProgress != null) {
                    activity.webView.setProgressForModification(modificationProgress.value);
                } else {
                    WebSiteProgress webSiteProgress = progress.webSiteProgress;
                    if (webSiteProgress != null) {
                        activity.webView.setProgressForWebSiteWithProgress(webSiteProgress.value);
                    }
                }
            }
            keyboard = config.keyboard;
        }

        if (keyboard != null) {
            String defaultKeyboard = keyboard.defaultKeyboard;
            if (defaultKeyboard != null) {
                int keyboardGuard = Integer.parseInt("0");
                int fallbackIndex = 1;
                if (defaultKeyboard.equals(StringDecoder.decode(keyboardGuard != 0 ? 1 : 3, ""))) {
                    ((MainActivity) view).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                }
                if (keyboard.defaultKeyboard.equals(StringDecoder.decode(Integer.parseInt("0") == 0 ? 3 : fallbackIndex, ""))) {
                    ((MainActivity) view).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
            }
        }

        Extension[] extensions = config.extensions;
        if (extensions != null) {
            this.extensionController.apply(extensions);
        }

        SplashController splashController = this.splashController;
        PermissionController permissionController;
        if (Integer.parseInt("0") != 0) {
            permissionController = null;
        } else {
            splashController.start();
            permissionController = this.permissionController;
        }
        permissionController.start();

        ScriptSettings scriptSettings = config.scriptSettings;
        String storeMarker = "0";
        int keyStage = 7;
        if (scriptSettings != null) {
            ScriptController scriptController = this.scriptController;
            String scriptMarker;
            ScriptSettings settings;
            Condition[] conditions;
            int scriptStage;
            if (Integer.parseInt("0") != 0) {
                scriptMarker = "0";
                settings = null;
                conditions = null;
                scriptStage = 7;
            } else {
                settings = config.scriptSettings;
                conditions = config.conditions;
                scriptStage = 14;
                scriptMarker = "0";
            }
            Action[] actions;
            Trigger[] triggers;
            if (scriptStage != 0) {
                actions = config.actions;
                triggers = config.triggers;
                scriptMarker = "0";
            } else {
                actions = null;
                triggers = null;
            }
            Variable[] variables;
            Replacement[] replacements;
            if (Integer.parseInt(scriptMarker) != 0) {
                variables = null;
                replacements = null;
            } else {
                variables = config.variables;
                replacements = config.replacements;
            }
            scriptController.apply(settings, conditions, actions, triggers, variables, replacements, new UrlBuilder.Params(config, this.deviceInfo.provide(), primaryId, secondaryId, this.sessionStore.current(), this.launchData.launchInfo, extras, StringDecoder.decodeWithKey("", 161)));
        }

        AnalyticsEvent[] events = config.events;
        int gateStage = 13;
        int dividend = 256;
        int offset = 0;
        if (events != null) {
            KeyValueStore store = this.store;
            String valueMarker;
            String key;
            int keyFactor;
            int keyMultiplier;
            if (Integer.parseInt("0") != 0) {
                valueMarker = "0";
                key = null;
                eventStep = 8;
                keyFactor = 0;
                keyMultiplier = 0;
            } else {
                keyFactor = 53;
                keyMultiplier = 49;
                key = "";
                valueMarker = "0";
            }
            if (eventStep != 0) {
                key = StringDecoder.decodeWithKey(key, keyFactor * keyMultiplier);
                valueMarker = "0";
            } else {
                offset = eventStep + 4;
            }
            String value;
            int divisor;
            if (Integer.parseInt(valueMarker) != 0) {
                offset += 13;
                value = null;
                storeMarker = valueMarker;
                divisor = 256;
            } else {
                dividend = 1115;
                divisor = 196;
                offset += 8;
                value = "";
            }
            if (offset != 0) {
                value = StringDecoder.decodeWithKey(value, dividend / divisor);
                storeMarker = "0";
            }
            EventController eventController;
            if (Integer.parseInt(storeMarker) != 0) {
                eventController = null;
            } else {
                store.put(key, value);
                eventController = this.eventController;
            }
            eventController.apply(config.events);
        } else {
            KeyValueStore store = this.store;
            String key;
            int keyFactor;
            int keyMultiplier;
            if (Integer.parseInt("0") != 0) {
                storeMarker = "0";
                key = null;
                keyFactor = 0;
                keyMultiplier = 0;
            } else {
                keyFactor = 29;
                keyMultiplier = 35;
                keyStage = 12;
                key = "";
            }
            if (keyStage != 0) {
                key = StringDecoder.decodeWithKey(key, keyFactor * keyMultiplier);
                storeMarker = "0";
            }
            String value;
            if (Integer.parseInt(storeMarker) != 0) {
                value = null;
            } else {
                dividend = 404;
                offset = 92;
                value = "";
            }
            store.put(key, StringDecoder.decodeWithKey(value, dividend / offset));
        }

        HistorySettings history = config.history;
        if (history != null) {
            this.historyController.apply(history);
        }

        this.notificationController.apply(config.notificationSettings);

        if (config.gateItems != null && config.gateUrl != null) {
            GateController gateController = this.gateController;
            UrlTemplate gateUrl;
            UrlBuilder.Params params;
            if (Integer.parseInt("0") != 0) {
                gateStage = 10;
                gateUrl = null;
                params = null;
            } else {
                gateUrl = config.gateUrl;
                params = new UrlBuilder.Params(config, this.deviceInfo.provide(), primaryId, secondaryId, this.sessionStore.current(), this.launchData.launchInfo, extras, StringDecoder.decodeWithKey("", 5));
            }
            WebViewNavigator gateTarget;
            if (gateStage != 0) {
                gateItems = config.gateItems;
                gateTarget = this;
            } else {
                gateTarget = null;
            }
            AppConfig gateConfig = config;
            String gatePrimaryId = primaryId;
            String gateSecondaryId = secondaryId;
            LaunchExtras gateExtras = extras;
            gateController.show(gateUrl, params, gateItems, () -> gateTarget.openStartPage(gateConfig, gatePrimaryId, gateSecondaryId, gateExtras));
        } else {
            openStartPage(config, primaryId, secondaryId, extras);
        }

    }

    public final void openStartPage(AppConfig config, String primaryId, String secondaryId, LaunchExtras extras) {
        UrlBuilder urlBuilder = this.urlBuilder;
        int guard = Integer.parseInt("0");
        WebViewNavigator owner = null;
        UrlTemplate startUrl;
        UrlBuilder.Params params;
        if (guard != 0) {
            startUrl = null;
            params = null;
        } else {
            startUrl = config.startUrl;
            params = new UrlBuilder.Params(config, this.deviceInfo.provide(), primaryId, secondaryId, this.sessionStore.current(), this.launchData.launchInfo, extras, StringDecoder.decode(26, ""));
        }
        Uri uri = urlBuilder.build(startUrl, params);

        HistorySettings history = config.history;
        if (history != null && history.restoreHistory) {
            if (this.store.contains(StringDecoder.decode(Integer.parseInt("0") != 0 ? 1 : 51, ""))) {
                KeyValueStore store = this.store;
                String marker;
                int keyIndex;
                int stage;
                if (Integer.parseInt("0") != 0) {
                    stage = 10;
                    marker = "0";
                    keyIndex = 1;
                } else {
                    marker = "0";
                    stage = 5;
                    keyIndex = 779;
                }
                int position = 0;
                String key;
                if (stage != 0) {
                    key = StringDecoder.decode(keyIndex, "");
                    marker = "0";
                    stage = 0;
                } else {
                    stage += 4;
                    key = null;
                }
                Object stored;
                if (Integer.parseInt(marker) != 0) {
                    stage += 8;
                    stored = null;
                } else {
                    stored = store.get(key, String[].class);
                    stage += 7;
                }
                String[] urls;
                if (stage != 0) {
                    urls = (String[]) stored;
                } else {
                    urls = null;
                }
                // All saved URLs except the last one go onto the web view's back history.
                String[] previousUrls = new String[0];
                if (urls.length >= 2) {
                    ArrayList<String> list = new ArrayList<>(Arrays.asList(urls));
                    int listStage;
                    int end;
                    int start;
                    if (Integer.parseInt("0") != 0) {
                        listStage = 15;
                        end = 1;
                        start = 1;
                    } else {
                        end = urls.length;
                        listStage = 11;
                        start = 0;
                    }
                    previousUrls = (listStage != 0 ? list.subList(start, end - 1) : null).toArray(new String[0]);
                }
                BrowserView currentView = view;
                if (Integer.parseInt("0") == 0) {
                    ProgressWebView webView = ((MainActivity) currentView).webView;
                    Objects.requireNonNull(webView);
                    int length = previousUrls.length;
                    for (; position < length; position++) {
                        String url = previousUrls[position];
                        webView.history.push(url);
                    }
                    owner = this;
                }
                BrowserView ownerView = owner.view;
                String lastUrl = urls[urls.length - 1];
                ((MainActivity) ownerView).loadUrl(lastUrl);
            } else {
                ((MainActivity) view).loadUrl(uri.toString());
            }
        } else {
            ((MainActivity) view).loadUrl(uri.toString());
        }
    }

}

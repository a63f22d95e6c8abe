/*
 * Starts the web shell. onCreate creates the progress web view, builds a WebViewNavigator from the
 * feature controllers and the launch data, then asks the navigation listener to open the start
 * page. The launch data merges the config (a stored copy wins over the bundled asset), the
 * intent's string extras, the device id and values held by the application object. The activity is
 * also the BrowserView the controllers call back into: loading addresses, showing a splash,
 * switching history recording and adding URL handlers, all on the one web view.
 */
package com.webapp.client.ui.main;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import app.alarm.NotificationAlarmScheduler;
import app.keyboard.MainThreadKeyboardAction;
import app.launch.ActivityUiAction;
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
import app.web.feature.tracking.TrackingController;
import app.web.feature.url.UrlBuilder;
import app.web.navigation.BrowserView;
import app.web.navigation.WebViewNavigator;
import app.web.ui.main.listener.NavigationListener;

import com.browser.widget.ProgressWebView;
import com.google.gson.Gson;
import com.jallezo.holahola.HolaHolaApp;
import com.jallezo.holahola.R;
import com.webapp.client.data.config.AppConfig;
import com.webapp.client.data.config.appearance.StyleSettings;
import com.webapp.client.data.config.url.UrlTemplate;
import com.webapp.client.data.extras.model.LaunchExtras;
import com.webapp.client.data.launch.LaunchData;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;

import storage.KeyValueStore;

/** The web shell: builds the navigator with its feature controllers and lets it open the start page. */
public class MainActivity extends Activity implements BrowserView {
    /** The store key of a config that replaces the shipped one. */
    public static final String CONFIG_KEY = "config";
    /**
     * The asset readConfig parses when the store holds nothing under CONFIG_KEY.
     */
    public static final String CONFIG_ASSET = "config.json";

    public StyleSettings styleSettings;
    /**
     * The only web view, made once by createWebView and used by every BrowserView method here.
     */
    public ProgressWebView webView;
    public NavigationListener navigationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the controllers are built: ScriptController and EventController are
        // handed webView itself, and it would still be null before this call.
        createWebView();
        KeyValueStore store = new KeyValueStore(this);
        // One builder is shared by the navigator and GateController.
        UrlBuilder urlBuilder = new UrlBuilder();
        new WebViewNavigator(this, new DeviceInfoProvider(), new SessionStore(), store, new TrackingController(),
                new ScriptController(webView), new ExtensionController(this), new SplashController(this),
                new PermissionController(this), urlBuilder, new EventController(webView), new FullscreenController(this),
                new HistoryController(this), new GateController(this, urlBuilder),
                new NotificationController(new NotificationAlarmScheduler(this)),
                new HandlerController(this, new MainThreadKeyboardAction(this), new ActivityUiAction(this)),
                launchData(store));
        // The field is assigned only through setNavigationListener, so this relies on the
        // navigator's constructor having called it; otherwise this line throws a
        // NullPointerException.
        navigationListener.onNavigate();
    }

    /** What the web shell starts with: the config (from the store, else the shipped asset), the ids and the intent's extras. */
    public LaunchData launchData(KeyValueStore store) {
        // The stored value is parsed by Gson from JSON. Any startUrl change made below stays in
        // this in-memory config and is not written back to the store.
        AppConfig config = store.contains(CONFIG_KEY) ? store.get(CONFIG_KEY, AppConfig.class) : readConfig();
        Map<String, String> extras = new HashMap<>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                // Only String extras are copied; an int or boolean extra is dropped rather than
                // turned into text.
                if (bundle.get(key) instanceof String) {
                    extras.put(key, bundle.getString(key));
                }
            }
        }
        // The device's id; the start pipeline's results (HolaHolaApp) add the attribution id, the
        // ad id and push token as extras, and its address replaces the start address (now or once known).
        String primaryId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // Stays null when the application is not a HolaHolaApp.
        String secondaryId = null;
        if (getApplication() instanceof HolaHolaApp) {
            HolaHolaApp app = (HolaHolaApp) getApplication();
            secondaryId = app.appsFlyerUid;
            // putIfAbsent lets an intent extra of the same name win; for example, an intent
            // carrying adId "x" keeps "x" over the app's value.
            extras.putIfAbsent("adId", app.adId);
            extras.putIfAbsent("pushToken", app.pushToken);
            // When the start address is already known, it replaces the config's start URL before
            // the navigator sees it. Otherwise loadUrl is registered so that an address arriving
            // later is loaded straight into the web view.
            if (app.startAddress != null) {
                config.startUrl = new UrlTemplate();
                config.startUrl.url = app.startAddress;
            } else {
                app.startAddressConsumer = this::loadUrl;
            }
        }
        // getDataString is null when the activity was started without a data URI.
        return new LaunchData(config, primaryId, secondaryId, new LaunchExtras(extras), getIntent().getDataString());
    }

    public AppConfig readConfig() {
        try (Reader reader = new InputStreamReader(getAssets().open(CONFIG_ASSET), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, AppConfig.class);
        } catch (IOException e) {
            // A missing or unreadable asset ends startup with an unchecked exception, since there
            // is no config to fall back on.
            throw new IllegalStateException(e);
        }
    }

    public void createWebView() {
        // The guard makes repeated calls harmless; the web view becomes the whole content view.
        if (webView == null) {
            webView = new ProgressWebView(this);
            webView.setId(R.id.web_view);
            setContentView(webView);
        }
    }

    public void setNavigationListener(NavigationListener navigationListener) {
        this.navigationListener = navigationListener;
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public StyleSettings getStyleSettings() {
        return styleSettings;
    }

    @Override
    public void showSplash() {
        // Added on top of the web view with addContentView, so it covers the page until the first
        // page notification.
        TextView splash = new TextView(this);
        splash.setId(R.id.splash);
        splash.setText(R.string.app_name);
        splash.setGravity(Gravity.CENTER);
        splash.setBackgroundColor(Color.WHITE);
        addContentView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // This is an anonymous class rather than a lambda, so that this is the listener itself and
        // it can remove itself after one call.
        webView.pageListeners.add(new Consumer<String>() {
            @Override
            public void accept(String url) {
                ((ViewGroup) splash.getParent()).removeView(splash);
                webView.pageListeners.remove(this);
            }
        });
    }

    @Override
    public void setHistoryNavigation(boolean enabled) {
        // The same flag also decides whether the back key walks the page history.
        webView.recordHistory = enabled;
    }

    @Override
    public void addUrlHandler(Predicate<String> handler) {
        webView.urlHandlers.add(handler);
    }

    @Override
    public void onBackPressed() {
        // The back key walks the page history only when recording is on, and goBackInHistory is
        // not even called when it is off. When recording is off, or goBackInHistory returns false,
        // the default back action runs.
        if (!webView.recordHistory || !webView.goBackInHistory()) {
            super.onBackPressed();
        }
    }
}

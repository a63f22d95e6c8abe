/*
 * At process start it sets up Firebase, remote-config defaults, the store and attribution, reads
 * the attribution uid and device id, then asks for the ad id. Success and failure of that request
 * both post gather to the main thread. gather starts the push-token and payload fetches, and runs
 * the request handler only if a payload is already set. The request result is posted to resolve,
 * which turns the payload's records and tracker into the start address. resolve stores that
 * address and passes it to startAddressConsumer.
 */
package com.jallezo.holahola;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import app.ads.identifier.AdIdFetcher;
import app.attribution.AppsFlyerAttribution;
import app.auth.token.ApiTokenFetcher;
import app.data.map.AttributionMapFetcher;
import app.data.response.CountryResponseFetcher;
import app.device.ContextIdSource;
import app.link.query.WeightRewriter;
import app.link.template.UrlBuilder;
import app.messaging.token.FcmTokenProvider;
import app.params.ParamResolver;
import app.payload.RemoteConfigFetcher;
import app.request.RequestHandler;
import app.resolve.uri.UriConsumer;
import app.resolve.uri.UriResolverImpl;
import app.token.ChangeWatcher;
import app.token.PushTokenSource;
import com.app.core.model.data.Bundle;
import com.app.core.model.data.ComponentRegistry;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.vendor.core.api.model.request.BaseRequest;
import net.valmedex.uri.UriResolver;
import net.valmedex.uri.UriTemplateResolver;
import storage.KeyValueStore;

/**
 * The app's start: runs the start-address pipeline (attribution, ad id, device id, push token,
 * remote-config payload, request, address from templates) and keeps its results here, where
 * the web shell takes them; startAddressConsumer, when set, is handed the address once known.
 */
public class HolaHolaApp extends Application {
    /** Milliseconds the request sources have to answer. */
    public static final int REQUEST_TIMEOUT = 5000;

    public KeyValueStore store;
    public AppsFlyerAttribution attribution;
    public String appsFlyerUid;
    public String deviceId;
    public String adId;
    public String pushToken;
    public Bundle payload;
    public BaseRequest request;
    public String startAddress;
    public UriConsumer startAddressConsumer;
    /**
     * Bound to the main looper, so gather and resolve run on the UI thread one after another.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
        store = new KeyValueStore(this);
        attribution = new AppsFlyerAttribution(this, store);
        attribution.init();
        appsFlyerUid = attribution.getAppsFlyerUid();
        deviceId = new ContextIdSource(this).getId();
        // The error path still posts gather, so the pipeline continues with adId left null.
        new AdIdFetcher(this, store).fetchId(id -> {
            adId = id;
            mainHandler.post(this::gather);
        }, error -> {
            Log.w("HolaHolaApp", "advertising id", error);
            mainHandler.post(this::gather);
        });
    }

    /** Push token and payload, then the request built from the sources. */
    public void gather() {
        PushTokenSource tokenSource = new PushTokenSource();
        new ChangeWatcher(tokenSource, token -> pushToken = token).refresh();
        new FcmTokenProvider(store).fetchToken(tokenSource::update, error -> Log.w("HolaHolaApp", "push token", error));
        new RemoteConfigFetcher(store).fetch(bundle -> payload = bundle, error -> Log.w("HolaHolaApp", "payload", error));
        // Only a payload set by the time fetch returns counts. If the fetch answers later, nothing
        // here calls gather again and no request is made.
        if (payload == null) {
            return;
        }
        RequestHandler handler = new RequestHandler(store, new CountryResponseFetcher(new ApiTokenFetcher(store)), new AttributionMapFetcher(attribution),
                new ParamResolver(), new WeightRewriter(), new ContextIdSource(this), attribution);
        String[] sources = {text.codec.StringDecoder.decipher(49, ""), text.codec.StringDecoder.decipher(111, "")};
        // A payload without a rule passes null details. A failed request is only logged, so
        // resolve never runs and startAddress stays null.
        handler.execute(new ComponentRegistry(), REQUEST_TIMEOUT, sources, payload.rule != null ? payload.rule.details : null, null, null, null,
                result -> mainHandler.post(() -> resolve(result)), error -> Log.w("HolaHolaApp", "request", error));
    }

    /** The start address from the payload's template records. */
    public void resolve(BaseRequest result) {
        request = result;
        // Without records or a tracker, the request is kept but no start address is produced.
        if (payload.records == null || payload.tracker == null) {
            return;
        }
        UriResolver.RequestInfo info = new UriResolver.RequestInfo(payload, adId, appsFlyerUid, pushToken, deviceId, null, result, null);
        UriResolver resolver = new UriTemplateResolver(store, new ContextIdSource(this), new UrlBuilder());
        // Text from the resolver is shown as a short toast.
        new UriResolverImpl(text -> Toast.makeText(this, text, Toast.LENGTH_SHORT).show(), address -> {
            startAddress = address;
            // A consumer set after the address arrived is not called, so late readers must check
            // startAddress.
            if (startAddressConsumer != null) {
                startAddressConsumer.onUriReady(address);
            }
        }, resolver).resolve(payload.tracker.id, payload.records, info);
    }
}

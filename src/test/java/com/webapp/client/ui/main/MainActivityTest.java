package com.webapp.client.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.provider.Settings;
import android.view.WindowManager;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.hostapp.notification.alarm.receiver.AlarmReceiver;
import com.jallezo.holahola.R;
import com.webapp.client.data.config.AppConfig;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import storage.KeyValueStore;
import util.text.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String STYLE = "\"appearance\": {\"style\": {}}, ";
    private final Application app = RuntimeEnvironment.getApplication();
    private final KeyValueStore store = new KeyValueStore(app);

    private MainActivity start(String config) {
        if (config != null) {
            store.put(MainActivity.CONFIG_KEY, new Gson().fromJson("{" + STYLE + config + "}", AppConfig.class));
        }
        Intent intent = new Intent(app, MainActivity.class).putExtra("campaign", "spring sale");
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static String url(MainActivity activity) {
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    private static WebViewClient client(MainActivity activity) {
        return shadowOf(activity.webView).getWebViewClient();
    }

    @Test
    public void opensTheStartPageOfEachConfig() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        String shipped = url(start(null));
        assertTrue(shipped, shipped.startsWith("http://localhost:8080/app?device=robolectric&os=15&lang=en&id=device-1&session="));
        assertTrue(shipped, shipped.endsWith("&campaign=spring%20sale"));

        String other = url(start("\"variables\": [{\"name\": \"v\", \"value\": \"a/b\"}], "
                + "\"startUrl\": {\"url\": \"http://127.0.0.1:9000/{tag}/{unknown}?v={v}&c={campaign}\"}"));
        assertEquals("http://127.0.0.1:9000/" + StringDecoder.decode(26, "") + "/?v=a%2Fb&c=spring%20sale", other);
    }

    @Test
    public void restoresTheSavedPagesAndGoesBackThroughThem() {
        String config = "\"history\": {\"restoreHistory\": true}, \"startUrl\": {\"url\": \"http://localhost/start\"}";
        // The store keys are hidden strings: the navigator asks for one and reads another.
        store.put(StringDecoder.decode(51, ""), true);
        store.put(StringDecoder.decode(779, ""), new String[]{"http://localhost/1", "http://localhost/2", "http://localhost/3"});
        MainActivity activity = start(config);
        assertEquals("http://localhost/3", url(activity));
        assertEquals(Arrays.asList("http://localhost/2", "http://localhost/1"), Arrays.asList(activity.webView.history.toArray()));
        activity.onBackPressed();
        assertEquals("http://localhost/2", url(activity));

        store.put(StringDecoder.decode(779, ""), new String[]{"http://localhost/only"});
        activity = start(config);
        assertEquals("http://localhost/only", url(activity));
        assertTrue(activity.webView.history.isEmpty());
    }

    @Test
    public void startsWithoutRestoreWhenNoPagesAreSaved() {
        assertEquals("http://localhost/start", url(start("\"history\": {\"restoreHistory\": true}, \"startUrl\": {\"url\": \"http://localhost/start\"}")));
    }

    @Test
    public void appliesStyleProgressAndKeyboardBeforeThePage() {
        MainActivity activity = start("\"appearance\": {\"style\": {\"fullscreen\": true, \"statusBarColor\": \"#FF0000\"}}, "
                + "\"progress\": {\"modificationProgress\": {\"value\": \"#00FF00\"}}, "
                + "\"keyboard\": {\"defaultKeyboard\": \"" + StringDecoder.decode(3, "") + "\"}, "
                + "\"startUrl\": {\"url\": \"http://localhost/start\"}");
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(0xFFFF0000, activity.getWindow().getStatusBarColor());
        assertTrue(activity.webView.progressBar.isIndeterminate());
        assertTrue(activity.webView.progressBar.isShown());
        // Both keyboard modes are compared with the same hidden string: the later, RESIZE, stays.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE, activity.getWindow().getAttributes().softInputMode & 0xF0);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void featuresActOnLoadedPagesAndLinks() {
        MainActivity activity = start("\"handlerSettings\": {\"schemes\": [\"tel\"]}, \"extensions\": [{\"name\": \"pdf\"}], "
                + "\"conditions\": [{\"name\": \"shop\", \"url\": \"/{area}\"}], \"variables\": [{\"name\": \"area\", \"value\": \"shop\"}], "
                + "\"actions\": [{\"name\": \"out\", \"type\": \"external\", \"script\": \"hello('{area}')\"}], "
                + "\"triggers\": [{\"condition\": \"shop\", \"action\": \"out\"}], "
                + "\"scriptSettings\": {\"script\": \"init('{campaign}')\"}, \"replacements\": [{\"from\": \"a\", \"to\": \"b\"}], "
                + "\"events\": [{\"name\": \"opened\", \"url\": \"/shop\"}], \"startUrl\": {\"url\": \"http://localhost/shop\"}");
        assertTrue(activity.findViewById(R.id.splash).isShown());
        client(activity).onPageFinished(activity.webView, url(activity));
        assertNull(activity.findViewById(R.id.splash));
        assertEquals("init('spring sale');hello('shop');document.body.innerHTML=document.body.innerHTML.split(\"a\").join(\"b\");",
                shadowOf(activity.webView).getLastEvaluatedJavascript());
        assertEquals(1, ShadowLog.getLogsForTag("AnalyticsEvent").size());

        WebViewClient client = client(activity);
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "http://localhost/page"));
        for (String link : new String[]{"tel:123", "http://localhost/file.pdf", "http://localhost/shop/item"}) {
            assertTrue(link, client.shouldOverrideUrlLoading(activity.webView, link));
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(link, intent.getDataString());
        }
    }

    @Test
    public void showsTheGateAndContinuesOnceItIsPassed() {
        MainActivity activity = start("\"gateItems\": [{\"url\": \"/agreed\"}], \"gateUrl\": {\"url\": \"http://localhost/gate?id={primaryId}\"}, "
                + "\"startUrl\": {\"url\": \"http://localhost/start\"}");
        assertEquals("http://localhost/gate?id=", url(activity));
        assertFalse(client(activity).shouldOverrideUrlLoading(activity.webView, "http://localhost/other"));
        assertTrue(client(activity).shouldOverrideUrlLoading(activity.webView, "http://localhost/agreed"));
        assertEquals("http://localhost/start", url(activity));
        assertFalse(client(activity).shouldOverrideUrlLoading(activity.webView, "http://localhost/agreed"));
    }

    @Test
    public void schedulesNotificationsAsFarAsTheHiddenAlarmServiceName() {
        // The alarm service's name is a hidden string, so no AlarmManager is found.
        Throwable thrown = assertThrows(NullPointerException.class, () -> start("\"notificationSettings\": {\"notifications\": "
                + "[{\"hour\": 9, \"minute\": 30, \"message\": \"Good morning\"}]}, \"startUrl\": {\"url\": \"http://localhost/start\"}"));
        assertEquals("app.alarm.NotificationAlarmScheduler", thrown.getStackTrace()[0].getClassName());
    }

    @Test
    public void alarmReceiverShowsTheMessage() {
        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class).putExtra(StringDecoder.decode(35, "`eijeijaEm`k"), "Good morning"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Good morning", notification.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void handsOnTheKeyboardAndScreenActionsAsFarAsTheirHiddenStrings() {
        MainActivity activity = start("\"handlerSettings\": {}, \"conditions\": [{\"name\": \"c\", \"url\": \"/type\"}, {\"name\": \"d\", \"url\": \"/screen\"}], "
                + "\"actions\": [{\"name\": \"k\", \"type\": \"keyboard\"}, {\"name\": \"s\", \"type\": \"app\"}], "
                + "\"triggers\": [{\"condition\": \"c\", \"action\": \"k\"}, {\"condition\": \"d\", \"action\": \"s\"}], "
                + "\"startUrl\": {\"url\": \"http://localhost/start\"}");
        client(activity).shouldOverrideUrlLoading(activity.webView, "http://localhost/type");
        shadowOf(Looper.getMainLooper()).idle();
        // The input service's name is hidden: the task logs that it found no keyboard.
        assertEquals(1, ShadowLog.getLogsForTag(base.text.StringDecoder.decodeWith("", 5)).size());
        // The screen's class name is a hidden string resource name: no such resource.
        assertThrows(Resources.NotFoundException.class, () -> client(activity).shouldOverrideUrlLoading(activity.webView, "http://localhost/screen"));
    }
}

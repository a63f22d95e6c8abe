/*
 * Keeps its own stack of launched activities. launch builds, pushes and prints each one. settle
 * runs the main looper, launches every started intent that names a component, prints a newly shown
 * dialog, drops finishing activities and prints whichever screen became top. find looks in the
 * showing dialog before the top activity. The shown flag is reset before each step and set by
 * every print, and it decides whether the top screen is printed again after a step that showed
 * nothing new.
 */
package com.jallezo.holahola;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.ArrayDeque;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part of starting the app: launches an Activity by class name (the launcher by
 * default) with string extras, clicks views by id name in the given order, and prints each
 * screen shown. Run through the README's start command:
 * -Dactivity=CLASS -Dextras=key=value,... -Dclicks=id,... ("back" presses back,
 * "android:id/button1" names a framework id, as on a dialog's buttons). -Dstandin=true starts
 * the call-service stand-in (users: -Dstandin.users=user:password,...) and points the app at it;
 * -Dgrant=PERMISSION,... grants permissions; -Dwait=ms lets background work finish after each step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HolaHolaApp.class)
public class AppStart {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Used as a stack: push adds at the head and peek reads it, so the head is the top screen.
     */
    private final Deque<Activity> stack = new ArrayDeque<>();
    /**
     * This is the last dialog printed; find searches it first while it is showing.
     */
    private Dialog dialog;
    private boolean shown;

    @Test
    public void start() throws Exception {
        // Boolean.getBoolean is true only when the system property "standin" is set to "true".
        if (Boolean.getBoolean("standin")) {
            standin.CallServiceStandIn standIn = new standin.CallServiceStandIn(System.getProperty("standin.users", ""));
            standIn.start(0);
            standIn.useSettings();
        }
        // An unset property splits into a single empty string, and the isEmpty check skips it.
        for (String permission : System.getProperty("grant", "").split(",")) {
            if (!permission.isEmpty()) {
                shadowOf(app).grantPermissions(permission);
            }
        }
        Intent intent = new Intent(app, Class.forName(System.getProperty("activity", "com.BelvoVia.wdOdCLdKUIBKHDW.OnBoardScreen")));
        for (String extra : System.getProperty("extras", "").split(",")) {
            if (extra.contains("=")) {
                // The split happens at the first '=', so "a=b=c" gives key "a" and value "b=c".
                // Entries with no '=' are ignored.
                intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
            }
        }
        launch(intent);
        if (Long.getLong("wait", 0) > 0) {
            shown = false;
            settle();
            // launch already printed the first screen before shown was reset. So the top is
            // printed again only when settle showed nothing, which captures content that arrived
            // during the wait.
            if (!shown && !stack.isEmpty()) {
                print("screen " + stack.peek().getClass().getSimpleName(), stack.peek().getWindow().getDecorView());
            }
        }
        for (String click : System.getProperty("clicks", "").split(",")) {
            // Once every activity has finished, the remaining clicks are skipped.
            if (click.isEmpty() || stack.isEmpty()) {
                continue;
            }
            System.out.println("-- click " + click);
            shown = false;
            if (click.equals("back")) {
                stack.peek().onBackPressed();
            } else {
                // An unknown id name resolves to 0, and find then returns null, so this throws a
                // NullPointerException.
                find(click).performClick();
            }
            settle();
            if (!shown && !stack.isEmpty()) {
                print("screen " + stack.peek().getClass().getSimpleName(), stack.peek().getWindow().getDecorView());
            }
        }
    }

    private View find(String name) {
        // Framework ids resolve in the "android" package after the prefix is stripped; any other
        // name resolves in the app's package.
        String pkg = name.startsWith("android:id/") ? "android" : app.getPackageName();
        int id = app.getResources().getIdentifier(name.replace("android:id/", ""), "id", pkg);
        // A showing dialog is searched first, so dialog buttons win over views with the same id in
        // the activity beneath.
        View view = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView().findViewById(id) : null;
        return view != null ? view : stack.peek().findViewById(id);
    }

    private void launch(Intent intent) {
        // Passing the intent to buildActivity makes its extras reach the activity's getIntent.
        Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        stack.push(activity);
        print("screen " + activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The intent must name a component; settle only calls launch for intents that do.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs what the click queued, then shows what it opened or closed. */
    private void settle() {
        // With wait unset, until is already reached, so the do-while body runs just once.
        long until = System.currentTimeMillis() + Long.getLong("wait", 0);
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            // Draining repeats until no started intent remains, so several starts from one step
            // are all handled.
            while (next != null) {
                // Intents without a component, such as implicit ones, are printed and not
                // launched.
                if (next.getComponent() != null) {
                    launch(next);
                } else {
                    System.out.println("== intent " + next);
                }
                next = shadowOf(app).getNextStartedActivity();
            }
            Dialog latest = ShadowDialog.getLatestDialog();
            // A dialog is printed once, when it first appears and is showing; the same dialog is
            // not printed again.
            if (latest != null && latest != dialog && latest.isShowing()) {
                dialog = latest;
                print("dialog " + latest.getClass().getSimpleName(), latest.getWindow().getDecorView());
            }
            // The top is remembered before removals, so a screen uncovered by a finish gets
            // printed.
            Activity top = stack.peek();
            // Iterating over an array copy lets the loop remove from the deque safely while it
            // walks.
            for (Activity activity : stack.toArray(new Activity[0])) {
                if (activity.isFinishing()) {
                    stack.remove(activity);
                    System.out.println("== finished " + activity.getClass().getSimpleName());
                }
            }
            if (!stack.isEmpty() && stack.peek() != top) {
                print("screen " + stack.peek().getClass().getSimpleName(), stack.peek().getWindow().getDecorView());
            }
        } while (System.currentTimeMillis() < until && sleep());
    }

    private boolean sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            return false;
        }
        return true;
    }

    private void print(String title, View root) {
        System.out.println("== " + title);
        shown = true;
        print(root, "  ");
    }

    private void print(View view, String indent) {
        // Views that are invisible or gone are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without a positive id print "-", since only real ids have a resource entry name.
        String id = view.getId() > 0 ? app.getResources().getResourceEntryName(view.getId()) : "-";
        // A TextView prints its quoted text and a WebView its current URL.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\""
                : view instanceof WebView ? " " + ((WebView) view).getUrl() : "";
        System.out.println(indent + id + " " + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}

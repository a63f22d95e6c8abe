/*
 * Starts an activity whose class name is stored in a string resource, with the resource name and
 * type produced by StringDecoder. It runs on the UI thread of its ActivityUiAction and uses that
 * action's Context for the lookups and for the launch. The intent clears and replaces the target
 * task, and it carries one extra when R.string.launch_extra is not empty.
 */
package app.launch;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import com.jallezo.holahola.R;

import base.text.StringDecoder;

public final class StartActivityTask implements Runnable {
    public final ActivityUiAction action;

    public StartActivityTask(ActivityUiAction uiActionStartActivity) {
        this.action = uiActionStartActivity;
    }

    // Looks up an activity class name in the string resources and starts it in a new task.
    @Override
    public final void run() {
        ActivityUiAction uiActionStartActivity = this.action;
        try {
            String intentText = "0";
            Context context = uiActionStartActivity.context;
            // guard parses to zero, so every later parseInt test in this method selects its else
            // branch; step only decides which branch runs.
            int guard = Integer.parseInt("0");
            String pendingText = "0";
            Context launchContext = null;
            int intentStep = 0;
            int step;
            String text;
            Resources resources;
            int left;
            int right;
            if (guard != 0) {
                step = 13;
                text = "0";
                resources = null;
                left = 0;
                right = 0;
            } else {
                resources = context.getResources();
                text = "0";
                step = 2;
                left = 53;
                right = 47;
            }
            String name;
            if (step != 0) {
                // With left 53 and right 47, the decoder receives 2491 and returns the resource
                // name.
                name = StringDecoder.decode(left * right, "");
                text = "0";
                step = 0;
            } else {
                step += 6;
                name = null;
            }
            int textGuard = Integer.parseInt(text);
            int identifierFromResources = 1;
            int minuend;
            int subtrahend;
            if (textGuard != 0) {
                step += 7;
                minuend = 0;
                subtrahend = 0;
            } else {
                minuend = 9;
                step += 11;
                text = "0";
                subtrahend = 1;
            }
            String type;
            if (step != 0) {
                // minuend 9 minus subtrahend 1 gives 8 for the decoder, which returns the resource
                // type.
                type = StringDecoder.decode(minuend - subtrahend, "");
                text = "0";
                step = 0;
            } else {
                step += 6;
                type = null;
            }
            Context packageContext;
            if (Integer.parseInt(text) != 0) {
                step += 10;
                pendingText = text;
                packageContext = null;
            } else {
                packageContext = uiActionStartActivity.context;
                step += 3;
            }
            if (step != 0) {
                // step is 3 here, so the lookup runs. getIdentifier returns 0 when no such
                // resource exists, and getString(0) below then throws Resources.NotFoundException,
                // which the catch does not handle.
                identifierFromResources = resources.getIdentifier(name, type, packageContext.getPackageName());
            } else {
                intentStep = step + 4;
                intentText = pendingText;
            }
            Intent intent;
            if (Integer.parseInt(intentText) != 0) {
                intentStep += 4;
                intent = null;
            } else {
                Context activityContext;
                // Class.forName needs the resource text to be a fully qualified class name;
                // otherwise ClassNotFoundException is thrown and only printed by the catch.
                intent = new Intent(activityContext = uiActionStartActivity.context,
                                    Class.forName(activityContext.getResources().getString(identifierFromResources)));
                intentStep += 15;
            }
            if (intentStep != 0) {
                launchContext = uiActionStartActivity.context;
            } else {
                intent = null;
            }
            // The extra key comes from StringDecoder with 5; the value is the launch_extra string
            // itself.
            if (!launchContext.getResources().getString(R.string.launch_extra).isEmpty()) {
                intent.putExtra(StringDecoder.decode(5, ""),
                                uiActionStartActivity.context.getResources().getString(R.string.launch_extra));
            }
            // NEW_TASK lets the start succeed from any Context, and CLEAR_TASK ends the activities
            // already in the target task before the new one starts.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            uiActionStartActivity.context.startActivity(intent);
        } catch (ClassNotFoundException e) {
            // Only ClassNotFoundException is caught; other failures propagate on the UI thread.
            e.printStackTrace();
        }
    }
}

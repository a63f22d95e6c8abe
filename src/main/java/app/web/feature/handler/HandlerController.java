/*
 * Registers one URL handler that first sends addresses with a configured scheme to another app,
 * then runs the actions of every trigger whose condition matches the address. actionsFor is static
 * and also used by ScriptController to pick scripts for a loaded page. The handler's return value
 * tells the view whether the address was taken.
 */
package app.web.feature.handler;

import android.content.Intent;
import android.net.Uri;

import app.keyboard.KeyboardAction;
import app.launch.UiAction;
import app.web.feature.url.UrlBuilder;

import com.webapp.client.data.config.action.Action;
import com.webapp.client.data.config.condition.Condition;
import com.webapp.client.data.config.handler.HandlerSettings;
import com.webapp.client.data.config.trigger.Trigger;
import com.webapp.client.data.config.variable.Variable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Decides about the addresses a page leads to: other apps' schemes and the triggers' actions. */
public class HandlerController {
    public final HandlerView view;
    public final KeyboardAction keyboardAction;
    public final UiAction uiAction;

    public HandlerController(HandlerView view, KeyboardAction keyboardAction, UiAction uiAction) {
        this.view = view;
        this.keyboardAction = keyboardAction;
        this.uiAction = uiAction;
    }

    public void apply(HandlerSettings settings, Condition[] conditions, Action[] actions, Trigger[] triggers, Variable[] variables) {
        view.addUrlHandler(url -> {
            Uri uri = Uri.parse(url);
            // settings must be non-null; schemes may be null. With schemes ["tel"], tel:123 opens
            // another app and no trigger actions run.
            if (settings.schemes != null && Arrays.asList(settings.schemes).contains(uri.getScheme())) {
                view.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                return true;
            }
            // handled turns true only for external and app actions; a keyboard action runs but
            // still lets the address load.
            boolean handled = false;
            // Every matching action runs in order, so two matching external actions start two
            // activities.
            for (Action action : actionsFor(url, conditions, actions, triggers, variables)) {
                if ("external".equals(action.type)) {
                    view.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    handled = true;
                } else if ("keyboard".equals(action.type)) {
                    keyboardAction.execute();
                } else if ("app".equals(action.type)) {
                    uiAction.execute();
                    handled = true;
                }
            }
            return handled;
        });
    }

    /** The actions of the triggers whose condition holds for the address. */
    public static List<Action> actionsFor(String url, Condition[] conditions, Action[] actions, Trigger[] triggers, Variable[] variables) {
        // Variables fill the {name} places of condition urls; a later variable with the same name
        // overwrites an earlier one.
        Map<String, String> values = new HashMap<>();
        if (variables != null) {
            for (Variable variable : variables) {
                values.put(variable.name, variable.value);
            }
        }
        List<Action> found = new ArrayList<>();
        // Without triggers, conditions or actions nothing can match; variables alone may be null.
        if (triggers == null || conditions == null || actions == null) {
            return found;
        }
        for (Trigger trigger : triggers) {
            for (Condition condition : conditions) {
                if (condition.name.equals(trigger.condition) && url.contains(UrlBuilder.fill(condition.url, values, false))) {
                    for (Action action : actions) {
                        if (action.name.equals(trigger.action)) {
                            found.add(action);
                        }
                    }
                }
            }
        }
        // Order follows triggers, then conditions, then actions as configured.
        return found;
    }
}

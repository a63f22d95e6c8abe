/*
 * Adds a page listener that builds one JavaScript string per loaded page and evaluates it: the
 * settings' page script, then the scripts of actions whose triggers match the address, then one
 * split and join text replacement per configured pair.
 */
package app.web.feature.script;

import app.web.feature.handler.HandlerController;
import app.web.feature.url.UrlBuilder;

import com.browser.widget.ProgressWebView;
import com.google.gson.Gson;
import com.webapp.client.data.config.action.Action;
import com.webapp.client.data.config.condition.Condition;
import com.webapp.client.data.config.replacement.Replacement;
import com.webapp.client.data.config.script.ScriptSettings;
import com.webapp.client.data.config.trigger.Trigger;
import com.webapp.client.data.config.variable.Variable;

import java.util.Map;

/** Runs the config's scripts in each loaded page: the page script, the triggered actions' scripts and the replacements. */
public class ScriptController {
    public final ProgressWebView webView;
    public final Gson gson = new Gson();

    public ScriptController(ProgressWebView webView) {
        this.webView = webView;
    }

    public void apply(ScriptSettings settings, Condition[] conditions, Action[] actions, Trigger[] triggers, Variable[] variables, Replacement[] replacements, UrlBuilder.Params params) {
        // Values are computed once here, not per page, and shared by every later page load.
        Map<String, String> values = params.values();
        webView.pageListeners.add(url -> {
            StringBuilder script = new StringBuilder();
            if (settings.script != null) {
                // Filled without URL encoding; each piece ends with ';' so scripts lacking a
                // trailing semicolon still chain.
                script.append(UrlBuilder.fill(settings.script, values, false)).append(';');
            }
            // Matching fills condition urls from the config variables only, while the scripts
            // below are filled from the full params values.
            for (Action action : HandlerController.actionsFor(url, conditions, actions, triggers, variables)) {
                if (action.script != null) {
                    script.append(UrlBuilder.fill(action.script, values, false)).append(';');
                }
            }
            if (replacements != null) {
                for (Replacement replacement : replacements) {
                    // Gson turns from and to into quoted JavaScript string literals with quotes
                    // and backslashes escaped; split and join replaces every occurrence, so from
                    // "a" to "b" turns "aXa" into "bXb".
                    script.append("document.body.innerHTML=document.body.innerHTML.split(").append(gson.toJson(replacement.from))
                            .append(").join(").append(gson.toJson(replacement.to)).append(");");
                }
            }
            // With a null callback the script's result is not read.
            webView.evaluateJavascript(script.toString(), null);
        });
    }
}

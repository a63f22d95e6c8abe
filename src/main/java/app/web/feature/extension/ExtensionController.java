/*
 * Registers a URL handler that sends any address whose path ends in a dot plus a configured
 * extension name to another app through an ACTION_VIEW intent, and claims it so the web view does
 * not load it.
 */
package app.web.feature.extension;

import android.content.Intent;
import android.net.Uri;

import app.web.feature.handler.HandlerView;

import com.webapp.client.data.config.extension.Extension;

/** Links to files of the config's extensions go to other apps, not into the web view. */
public class ExtensionController {
    public final HandlerView view;

    public ExtensionController(HandlerView view) {
        this.view = view;
    }

    public void apply(Extension[] extensions) {
        view.addUrlHandler(url -> {
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            for (Extension extension : extensions) {
                // Only the path is tested, so a query such as ?f=a.pdf does not match; a null path
                // matches nothing.
                if (path != null && path.endsWith("." + extension.name)) {
                    view.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    return true;
                }
            }
            // False lets the other handlers or the web view deal with the address.
            return false;
        });
    }
}

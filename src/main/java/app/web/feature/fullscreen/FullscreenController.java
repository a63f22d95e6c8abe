/*
 * Reads the style settings from the view once at start and puts them on its window: the fullscreen
 * flag, then the status bar color; without settings nothing changes.
 */
package app.web.feature.fullscreen;

import android.graphics.Color;
import android.view.WindowManager;

import com.webapp.client.data.config.appearance.StyleSettings;

/** Puts the config's style on the window. */
public class FullscreenController {
    public final FullscreenView view;

    public FullscreenController(FullscreenView view) {
        this.view = view;
    }

    public void start() {
        StyleSettings style = view.getStyleSettings();
        if (style == null) {
            return;
        }
        if (style.fullscreen) {
            view.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (style.statusBarColor != null) {
            // parseColor takes forms such as "#RRGGBB" and throws IllegalArgumentException for any
            // other text.
            view.getWindow().setStatusBarColor(Color.parseColor(style.statusBarColor));
        }
    }
}

/*
 * What the fullscreen controller needs from its host: style settings and window.
 */
package app.web.feature.fullscreen;

import android.view.Window;

import com.webapp.client.data.config.appearance.StyleSettings;

public interface FullscreenView {
    StyleSettings getStyleSettings();

    Window getWindow();
}

/*
 * Starting it tells the view to show its splash screen.
 */
package app.web.feature.splash;

public class SplashController {
    public final SplashView view;

    public SplashController(SplashView view) {
        this.view = view;
    }

    public void start() {
        view.showSplash();
    }
}

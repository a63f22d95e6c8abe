package app.web.feature.splash;

public interface SplashView {
    /** Covers the window until the first page has loaded. */
    void showSplash();
}

package app.web.feature.history;

public interface HistoryView {
    /** Keeps the pages left in the web view's history, and the back key walks it. */
    void setHistoryNavigation(boolean enabled);
}

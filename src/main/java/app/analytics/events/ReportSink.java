package app.analytics.events;

/** Shows a text to the user. */
public interface ReportSink {
    void showText(String text);
}

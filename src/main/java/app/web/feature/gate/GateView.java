package app.web.feature.gate;

import java.util.function.Predicate;

public interface GateView {
    void loadUrl(String url);

    /** The handler is asked first about each address a page leads to; true means it took it. */
    void addUrlHandler(Predicate<String> handler);
}

package app.web.feature.handler;

import android.content.Intent;

import java.util.function.Predicate;

public interface HandlerView {
    /** The handler is asked first about each address a page leads to; true means it took it. */
    void addUrlHandler(Predicate<String> handler);

    void startActivity(Intent intent);
}

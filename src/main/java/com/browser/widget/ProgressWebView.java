package com.browser.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

/** The web shell's web view: a progress bar over the page, the app's own back history, and hooks for the features. */
public class ProgressWebView extends WebView {
    public final ProgressBar progressBar;
    public boolean showProgress;
    /** The pages before the current one, the latest on top. */
    public final Deque<String> history = new ArrayDeque<>();
    public boolean recordHistory;
    /** Asked in order about each address a page leads to; the first that answers true took it. */
    public final List<Predicate<String>> urlHandlers = new ArrayList<>();
    /** Told the address of each page that has loaded. */
    public final List<Consumer<String>> pageListeners = new ArrayList<>();

    public ProgressWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setVisibility(View.GONE);
        addView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                for (Predicate<String> handler : new ArrayList<>(urlHandlers)) {
                    if (handler.test(url)) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                for (Consumer<String> listener : new ArrayList<>(pageListeners)) {
                    listener.accept(url);
                }
            }
        });
    }

    /** A running bar in the given colour while a page loads. */
    public void setProgressForModification(String color) {
        styleProgress(color, true);
    }

    /** A bar in the given colour that follows the page's loading. */
    public void setProgressForWebSiteWithProgress(String color) {
        styleProgress(color, false);
    }

    private void styleProgress(String color, boolean indeterminate) {
        showProgress = true;
        progressBar.setIndeterminate(indeterminate);
        progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(color)));
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(color)));
    }

    @Override
    public void loadUrl(String url) {
        if (recordHistory && getUrl() != null) {
            history.push(getUrl());
        }
        open(url);
    }

    /** Opens the page before the current one; false when there is none. */
    public boolean goBackInHistory() {
        if (history.isEmpty()) {
            return false;
        }
        open(history.pop());
        return true;
    }

    private void open(String url) {
        if (showProgress) {
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);
        }
        super.loadUrl(url);
    }
}

package com.app.client.common.util.function;

/** The app's result callback under this package's name: see app.callback.Callback. */
public interface Callback<T> extends app.callback.Callback<T> {
}

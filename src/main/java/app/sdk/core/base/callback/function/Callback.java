package app.sdk.core.base.callback.function;

/** The value callback under this package's name: see app.core.main.common.func.callback.Callback. */
public interface Callback<T> extends app.core.main.common.func.callback.Callback<T> {
}

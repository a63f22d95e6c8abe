package app.sdk.core.base.callback.function;

/** The step under this package's name: see app.core.main.common.func.callback.Action. */
public interface Action extends app.core.main.common.func.callback.Action {
}

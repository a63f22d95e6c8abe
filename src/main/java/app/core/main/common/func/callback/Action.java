package app.core.main.common.func.callback;

/** A step to run. */
public interface Action {
    void call();
}

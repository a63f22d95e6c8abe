/*
 * Wraps a message string in a new Exception for the held error callback; non-String values fail
 * the cast.
 */
package app.attribution;

import app.callback.Callback;

public final class ExceptionCallback implements Callback {
    public final Callback delegate;

    @Override
    public void onResult(Object value) {
        delegate.onResult(new Exception((String) value));
    }

    public ExceptionCallback(Callback callback) {
        this.delegate = callback;
    }

}

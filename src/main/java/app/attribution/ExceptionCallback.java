package app.attribution;

import app.callback.Callback;

public final class ExceptionCallback implements Callback {
    public final Callback delegate;

    @Override
    public void onResult(Object obj) {
        String str = (String) obj;
        delegate.onResult(new Exception(str));
    }

    public ExceptionCallback(Callback callback) {
        this.delegate = callback;
    }

}

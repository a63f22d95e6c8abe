/*
 * Turns a Play Services Task completion into a call on the success or the error callback.
 */
package app.messaging.token;

import app.callback.Callback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TokenCallbackAdapter implements OnCompleteListener<String> {
    public final Callback errorCallback;
    public final Callback successCallback;

    /**
     * Takes the error callback first, the reverse of fetchToken's order, so callers must keep that
     * order.
     */
    public TokenCallbackAdapter(Callback errorCallback, Callback successCallback) {
        this.errorCallback = errorCallback;
        this.successCallback = successCallback;
    }

    @Override
    public final void onComplete(Task<String> task) {
        Callback errorCallback = this.errorCallback;
        Callback successCallback = this.successCallback;
        // Only one of the two callbacks runs per completion.
        if (task.isSuccessful()) {
            successCallback.onResult(task.getResult());
        } else {
            errorCallback.onResult(task.getException());
        }
    }
}

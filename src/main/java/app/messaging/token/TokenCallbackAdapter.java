package app.messaging.token;

import app.callback.Callback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TokenCallbackAdapter implements OnCompleteListener<String> {
    public final Callback errorCallback;
    public final Callback successCallback;

    public TokenCallbackAdapter(Callback callback, Callback successCallback) {
        this.errorCallback = callback;
        this.successCallback = successCallback;
    }

    @Override
    public final void onComplete(Task<String> task) {
        Callback errorCallback = this.errorCallback;
        Callback callback = this.successCallback;
        if (task.isSuccessful()) {
            callback.onResult(task.getResult());
        } else {
            errorCallback.onResult(task.getException());
        }
    }
}

package app.call.sdp;

import app.call.api.CallError;
import app.call.api.ErrorCode;
import app.call.api.ResultCallback;

/** Fails a mute request: the call sends no audio. */
public final class SendAudioRefusedTask implements Runnable {
    public final ResultCallback callback;

    public SendAudioRefusedTask(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onFailure(new CallError(ErrorCode.INCORRECT_OPERATION, "Audio is not sent in this call"));
    }
}

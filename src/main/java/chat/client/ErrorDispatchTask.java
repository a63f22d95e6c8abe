/*
 * Delivers an ActionError on whatever thread runs this task. If a completion handler was supplied,
 * only that handler receives the error. Otherwise each non-null error listener registered on the
 * client receives it. Each delivery is logged at error level with the error code and action.
 */
package chat.client;

import app.calls.sdk.api.CompletionHandler;
import app.calls.sdk.api.ErrorListener;
import app.call.CallLogger;
import app.common.util.text.CallLog;

import java.util.Objects;

public final class ErrorDispatchTask implements Runnable {
    public final ChatClient client;
    public final CompletionHandler handler;
    public final ActionError error;

    public ErrorDispatchTask(ChatClient chatClient, CompletionHandler completionHandler, ActionError actionError) {
        this.client = chatClient;
        this.handler = completionHandler;
        this.error = actionError;
    }

    @Override
    public final void run() {
        ChatClient chatClient = this.client;
        CompletionHandler completionHandler = this.handler;
        ActionError actionError = this.error;
        // Fails with NullPointerException before any logging or delivery if the client is null.
        Objects.requireNonNull(chatClient);
        // A supplied handler takes precedence, and the early return means the client's error
        // listeners are not notified for this error.
        if (completionHandler != null) {
            StringBuilder message = CallLog.start("Invoke completion handler onError with code: ");
            message.append(actionError.errorCode);
            message.append(" for action: ");
            message.append(actionError.action);
            CallLogger.error(message.toString());
            completionHandler.onResult(actionError);
            return;
        }
        // With no handler and an empty listener collection, the error is neither logged nor
        // delivered; null entries are skipped rather than failing the loop.
        for (ErrorListener errorListener : chatClient.errorListeners) {
            if (errorListener != null) {
                StringBuilder message = CallLog.start("Invoke onError with code: ");
                message.append(actionError.errorCode);
                message.append(" for action: ");
                message.append(actionError.action);
                CallLogger.error(message.toString());
                errorListener.onError(actionError);
            }
        }
    }
}

/*
 * Fails every outstanding request when the client is not logged in, using code 10003 and status
 * ON_ERROR. It stops queue polling and drops queued requests first, so nothing more is sent. It
 * then reports an error for each tracked request and cancels its timeout timer. Finally, it
 * empties all of the client's tracking collections.
 */
package chat.client;

import app.calls.sdk.api.ActionType;
import app.calls.sdk.api.CompletionHandler;
import app.calls.sdk.api.ResultStatus;

import java.util.List;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.ScheduledFuture;

public final class LogoutCleanupTask implements Runnable {
    public final ChatClient client;

    public LogoutCleanupTask(ChatClient chatClient) {
        this.client = chatClient;
    }

    @Override
    public final void run() {
        ChatClient chatClient = this.client;
        ResultStatus status = ResultStatus.ON_ERROR;
        ScheduledFuture pollFuture = chatClient.pollFuture;
        // The future is null when no polling is scheduled; nulling it afterwards marks polling as
        // stopped, and cancel(true) may interrupt a poll in progress.
        if (pollFuture != null) {
            pollFuture.cancel(true);
            chatClient.pollFuture = null;
        }
        // Queued requests are discarded without any error reported, unlike the tracked requests
        // below.
        chatClient.requestQueue.clear();
        for (Map.Entry entry : chatClient.pendingHandlers.entrySet()) {
            // The action type comes from actionTypes under the same request id; if no entry
            // exists, get returns null and the error's action is null.
            ActionError actionError = new ActionError(chatClient.actionTypes.get(entry.getKey()), status, 10003, "Client is not logged in.");
            chatClient.removePending((String) entry.getKey());
            chatClient.dispatchError(actionError, (CompletionHandler) entry.getValue());
        }
        // User and conversation requests have no stored action type, so their errors use the fixed
        // GET_USERS and GET_CONVERSATIONS types.
        for (Map.Entry<String, CompletionHandler<List<Object>>> entry : chatClient.userHandlers.entrySet()) {
            chatClient.removePending(entry.getKey());
            chatClient.dispatchError(new ActionError(ActionType.GET_USERS, status, 10003, "Client is not logged in."), entry.getValue());
        }
        for (Map.Entry<String, CompletionHandler<List<Object>>> entry : chatClient.conversationHandlers.entrySet()) {
            chatClient.removePending(entry.getKey());
            chatClient.dispatchError(new ActionError(ActionType.GET_CONVERSATIONS, status, 10003, "Client is not logged in."), entry.getValue());
        }
        for (Map.Entry<String, ActionType> entry : chatClient.actionTypes.entrySet()) {
            // Requests tracked only by action type have no handler to call, so the error is
            // dispatched without one.
            chatClient.dispatchError(new ActionError(entry.getValue(), status, 10003, "Client is not logged in."), null);
            chatClient.removePending(entry.getKey());
        }
        // Timers are cancelled before their map is cleared, so none fire for a request that has
        // already been failed.
        for (Map.Entry<String, TimerTask> entry : chatClient.timeoutTasks.entrySet()) {
            entry.getValue().cancel();
        }
        // The collections are cleared only after all loops finish, so every loop sees the full set
        // of tracked requests.
        chatClient.pendingHandlers.clear();
        chatClient.pendingIds.clear();
        chatClient.receivedIds.clear();
        chatClient.conversationHandlers.clear();
        chatClient.userHandlers.clear();
        chatClient.actionTypes.clear();
        chatClient.timeoutTasks.clear();
    }
}

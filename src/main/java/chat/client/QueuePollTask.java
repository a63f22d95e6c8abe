/*
 * Sends at most one queued request each time it runs by handing it to the signaling manager's
 * executor. An empty queue makes poll return null, so nothing is sent.
 */
package chat.client;

import c.i.a.d.signaling.QueuedRequest;
import signaling.SendMessageRunnable;
import signaling.SignalingManager;

public final class QueuePollTask implements Runnable {
    public final ChatClient client;

    public QueuePollTask(ChatClient chatClient) {
        this.client = chatClient;
    }

    @Override
    public final void run() {
        ChatClient chatClient = this.client;
        QueuedRequest request = chatClient.requestQueue.poll();
        if (request != null) {
            SignalingManager signalingManager = chatClient.signalingManager;
            signalingManager.executor.execute(new SendMessageRunnable(signalingManager, request));
        }
    }
}

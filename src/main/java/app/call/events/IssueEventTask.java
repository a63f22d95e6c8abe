/*
 * Runnable that hands one issue event, in list order, to each listener the dispatcher holds when
 * it starts, on whatever thread runs it.
 */
package app.call.events;

public class IssueEventTask implements Runnable {
    public final IssueEventDispatcher dispatcher;
    public final IssueEvent event;

    public IssueEventTask(IssueEventDispatcher dispatcher, IssueEvent event) {
        this.dispatcher = dispatcher;
        this.event = event;
    }

    @Override
    public void run() {
        for (IssueEventDispatcher.IssueListener listener : dispatcher.listeners) {
            listener.onIssue(event);
        }
    }
}

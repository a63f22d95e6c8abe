package app.call.events;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/** Delivers a call's quality issues to its issue listeners on the given executor. */
public class IssueEventDispatcher {
    public interface IssueListener {
        void onIssue(IssueEvent event);
    }

    public final Executor executor;
    public final List<IssueListener> listeners = new CopyOnWriteArrayList<>();

    public IssueEventDispatcher(Executor executor) {
        this.executor = executor;
    }
}

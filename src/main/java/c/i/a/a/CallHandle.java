package c.i.a.a;

/** A call as the app sees it. */
public interface CallHandle {
    void start() throws CallException;
}

package c.i.a.a;

/** A call as the app sees it. */
public interface g_2 {
    void start() throws b_2;
}

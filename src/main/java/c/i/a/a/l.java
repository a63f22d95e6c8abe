package c.i.a.a;

/** What an endpoint listener does for the events it does not handle: nothing. */
public class l {
    public static void a(m listener, k endpoint) {
    }

    public static void b(m listener, k endpoint) {
    }
}

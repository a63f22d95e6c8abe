package c.i.a.a;

/** Endpoint events: m remote video added, w removed, r and g endpoint removed, c info updated, e voice activity. */
public interface m {
    void m(k endpoint, p stream);

    void r(k endpoint);

    void g(k endpoint);

    void w(k endpoint, p stream);

    void c(k endpoint);

    void e(k endpoint);
}

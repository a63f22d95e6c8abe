package c.i.a.a;

/** An endpoint (far-end participant) of a call: a() its user name, b() its id, c() its listener. */
public interface k {
    String a();

    String b();

    void c(m listener);
}

package c.i.a.a;

/** A call could not be started; k is the reason. */
public class b_2 extends Exception {
    public final String k;

    public b_2(String reason) {
        super(reason);
        this.k = reason;
    }
}

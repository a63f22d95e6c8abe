package c.i.a.a;

/** A call could not be started; reason says why. */
public class CallException extends Exception {
    public final String reason;

    public CallException(String reason) {
        super(reason);
        this.reason = reason;
    }
}

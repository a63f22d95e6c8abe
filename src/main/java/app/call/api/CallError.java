package app.call.api;

/** The error a call operation reports to its callback. */
public class CallError {
    public final ErrorCode code;
    public final String message;

    public CallError(ErrorCode code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}

package app.common.util.text;

public final class CallLog {
    public static StringBuilder start(String text) {
        return new StringBuilder(text);
    }
}

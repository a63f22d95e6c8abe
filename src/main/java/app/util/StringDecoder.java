package app.util;

/**
 * Stand-in for the app's string decoder. The app keeps some of its strings
 * encoded; this class decodes nothing: each call answers a placeholder made
 * only of its arguments (the text, then the number), so two different hidden
 * strings stay two different keys. The StringDecoder classes of the other
 * packages are this class under their own names.
 */
public class StringDecoder {
    public static String f(int n, String s) {
        return s + n;
    }

    public static String g(String s, int n) {
        return s + n;
    }

    public static String decode(int n, String s) {
        return s + n;
    }

    public static String decode(String s, int n) {
        return s + n;
    }

    public static String decipher(int n, String s) {
        return s + n;
    }

    public static String decodeWith(String s, int n) {
        return s + n;
    }

    public static String decodeWithKey(String s, int n) {
        return s + n;
    }

    public static String unmask(String s, int n) {
        return s + n;
    }

    public static String unscramble(String s, int n) {
        return s + n;
    }
}

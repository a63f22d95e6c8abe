package app.util;

/** The app's string decoder under this package's name: see b.t.a_2. */
public class StringDecoder extends b.t.a_2 {
}

package base.text;

/** The app's string decoder under this package's name: see app.util.StringDecoder. */
public class StringDecoder extends app.util.StringDecoder {
}

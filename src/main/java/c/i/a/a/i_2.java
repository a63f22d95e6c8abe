package c.i.a.a;

import java.util.Map;

import app.call.api.CallError;

/** What a call listener does for the events it does not handle: nothing. */
public class i_2 {
    public static void a(j_2 listener, g_2 call) {
    }

    public static void b(j_2 listener, g_2 call, Map endpoints) {
    }

    public static void c(j_2 listener, g_2 call, CallError error) {
    }

    public static void d(j_2 listener, g_2 call) {
    }

    public static void e(j_2 listener, g_2 call) {
    }

    public static void f(j_2 listener, g_2 call, String message) {
    }

    public static void g(j_2 listener, g_2 call, String type, String content, Map headers) {
    }
}

package c.i.a.a;

import java.util.Map;

import app.call.api.CallError;

/**
 * Call events: n connected, u ringing, t audio started, d disconnected, q failed, a/l local video
 * stream added/removed, j endpoint added; b reconnecting, s reconnected, f an action failed,
 * i ICE completed, k endpoints changed, p message, v SIP info.
 */
public interface j_2 {
    void n(g_2 call);

    void u(g_2 call, Map<String, String> headers);

    void t(g_2 call);

    void d(g_2 call, Map<String, String> headers, boolean answeredElsewhere);

    void q(g_2 call, int code, String reason, Map<String, String> headers);

    void a(g_2 call, n stream);

    void l(g_2 call, n stream);

    void j(g_2 call, k endpoint);

    void b(g_2 call);

    void f(g_2 call, CallError error);

    void i(g_2 call);

    void k(g_2 call, Map endpoints);

    void p(g_2 call, String message);

    void s(g_2 call);

    void v(g_2 call, String type, String content, Map headers);
}

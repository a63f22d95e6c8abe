package c.i.a.a;

/** An endpoint (far-end participant) of a call. */
public interface Endpoint {
    String getUserName();

    String getId();

    void setListener(EndpointListener listener);
}

package c.i.a.c;

import java.util.List;

/** Audio device events: o the list changed, h the active device changed. */
public interface d_2 {
    void o(List<a_2> devices);

    void h(a_2 device);
}

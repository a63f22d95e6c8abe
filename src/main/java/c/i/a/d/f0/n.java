package c.i.a.d.f0;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import c.i.a.c.a_2;
import c.i.a.c.d_2;

/** The audio hub: the active audio device and who listens to device changes. */
public class n {
    private static n instance;

    public final List<d_2> o = new CopyOnWriteArrayList<>();
    public a_2 h = a_2.EARPIECE;

    public static synchronized n a() {
        if (instance == null) {
            instance = new n();
        }
        return instance;
    }

    void deviceChanged(a_2 device) {
        h = device;
        for (d_2 listener : o) {
            listener.h(device);
        }
    }

    void devicesChanged(List<a_2> devices) {
        for (d_2 listener : o) {
            listener.o(devices);
        }
    }
}

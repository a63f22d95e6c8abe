package c.i.a.d.f0;

import c.i.a.c.i_2;
import c.i.a.c.k;

/** The camera manager: which camera and at what quality local video is captured. */
public class q implements i_2 {
    private static q instance;

    public int cameraIndex;
    public int width = 640;
    public int height = 480;

    public static synchronized q getInstance() {
        if (instance == null) {
            instance = new q();
        }
        return instance;
    }

    public void d(int index, k quality) {
        cameraIndex = index;
        width = quality == k.VIDEO_QUALITY_LOW ? 320 : quality == k.VIDEO_QUALITY_MEDIUM ? 640 : 1280;
        height = quality == k.VIDEO_QUALITY_LOW ? 240 : quality == k.VIDEO_QUALITY_MEDIUM ? 480 : 720;
    }
}

/*
 * Singleton recording the chosen camera index and the capture size of local video.
 */
package c.i.a.d.f0;

import c.i.a.c.CameraManager;
import c.i.a.c.VideoQuality;

/** The camera manager: which camera and at what quality local video is captured. */
public class CameraManagerImpl implements CameraManager {
    private static CameraManagerImpl instance;

    /**
     * Index 0 until setCamera runs; it is not range-checked here.
     */
    public int cameraIndex;
    public int width = 640;
    public int height = 480;

    public static synchronized CameraManagerImpl getInstance() {
        if (instance == null) {
            instance = new CameraManagerImpl();
        }
        return instance;
    }

    public void setCamera(int index, VideoQuality quality) {
        cameraIndex = index;
        // LOW gives 320x240, MEDIUM 640x480, and HIGH or null 1280x720; before any call the size
        // stays 640x480.
        width = quality == VideoQuality.VIDEO_QUALITY_LOW ? 320 : quality == VideoQuality.VIDEO_QUALITY_MEDIUM ? 640 : 1280;
        height = quality == VideoQuality.VIDEO_QUALITY_LOW ? 240 : quality == VideoQuality.VIDEO_QUALITY_MEDIUM ? 480 : 720;
    }
}

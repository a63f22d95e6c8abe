package c.i.a.c;

/** Camera capture quality. */
public enum VideoQuality {
    VIDEO_QUALITY_LOW, VIDEO_QUALITY_MEDIUM, VIDEO_QUALITY_HIGH
}

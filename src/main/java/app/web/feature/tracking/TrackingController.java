package app.web.feature.tracking;

/** Held by the navigator for the web shell's tracking; nothing of it is called yet. */
public class TrackingController {
}

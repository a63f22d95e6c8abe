package app.call.model;

/** How a video is scaled into its renderer. */
public enum RendererConfig {
    SCALE_FIT, SCALE_FILL
}

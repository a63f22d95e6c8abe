/*
 * Single-method interface that reports whether a video state is enabled.
 */
package app.api;

public interface VideoStateProvider {
    boolean isEnabled();
}

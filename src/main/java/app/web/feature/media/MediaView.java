/*
 * Media view contract with no methods to implement.
 */
package app.web.feature.media;

public interface MediaView {
}

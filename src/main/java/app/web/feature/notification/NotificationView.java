/*
 * Notification view contract with no methods to implement.
 */
package app.web.feature.notification;

public interface NotificationView {
}

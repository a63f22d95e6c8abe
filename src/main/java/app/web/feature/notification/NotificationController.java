/*
 * Hands each configured notification to the alarm scheduler as minute, hour and message; missing
 * settings or a missing list schedule nothing.
 */
package app.web.feature.notification;

import app.alarm.AlarmScheduler;

import com.webapp.client.data.config.notification.NotificationItem;
import com.webapp.client.data.config.notification.NotificationSettings;

/** Schedules the config's daily notifications. */
public class NotificationController {
    public final AlarmScheduler scheduler;

    public NotificationController(AlarmScheduler scheduler) {
        this.scheduler = scheduler;
    }

    public void apply(NotificationSettings settings) {
        if (settings == null || settings.notifications == null) {
            return;
        }
        for (NotificationItem item : settings.notifications) {
            // Minute comes before hour in the scheduler's parameters.
            scheduler.schedule(item.minute, item.hour, item.message);
        }
    }
}

package com.webapp.client.data.config.notification;

/** The daily notifications the app schedules. */
public class NotificationSettings {
    public NotificationItem[] notifications;
}

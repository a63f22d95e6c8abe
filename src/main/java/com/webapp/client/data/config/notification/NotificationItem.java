package com.webapp.client.data.config.notification;

/** A message shown daily at hour:minute. */
public class NotificationItem {
    public int hour;
    public int minute;
    public String message;
}

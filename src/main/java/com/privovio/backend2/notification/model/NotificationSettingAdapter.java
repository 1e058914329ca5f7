package com.privovio.backend2.notification.model;

/**
 * Where the notification service is reached: the domain ends with "/".
 */
public interface NotificationSettingAdapter {
    String getDomain();
}

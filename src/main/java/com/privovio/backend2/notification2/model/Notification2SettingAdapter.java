package com.privovio.backend2.notification2.model;

/**
 * Where the service is reached: the domain ends with "/".
 */
public interface Notification2SettingAdapter {
    String getDomain();
}

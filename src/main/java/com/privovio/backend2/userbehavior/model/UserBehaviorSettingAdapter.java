package com.privovio.backend2.userbehavior.model;

/**
 * Where the service is reached: the domain ends with "/".
 */
public interface UserBehaviorSettingAdapter {
    String getDomain();
}

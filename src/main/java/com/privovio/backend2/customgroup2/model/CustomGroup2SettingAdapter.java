package com.privovio.backend2.customgroup2.model;

/**
 * Where the custom group service is reached: the domain ends with "/".
 */
public interface CustomGroup2SettingAdapter {
    String getDomain();
}

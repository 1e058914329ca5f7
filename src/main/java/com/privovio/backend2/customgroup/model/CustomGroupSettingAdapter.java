package com.privovio.backend2.customgroup.model;

/**
 * Where the custom group (first version) service is reached: the domain ends with "/".
 */
public interface CustomGroupSettingAdapter {
    String getDomain();
}

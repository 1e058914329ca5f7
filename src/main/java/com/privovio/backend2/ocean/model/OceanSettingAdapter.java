package com.privovio.backend2.ocean.model;

/**
 * Where the ocean (club forum) service is reached: the domain ends with "/".
 */
public interface OceanSettingAdapter {
    String getDomain();
}

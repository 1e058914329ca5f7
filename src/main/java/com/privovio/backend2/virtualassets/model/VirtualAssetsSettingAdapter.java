package com.privovio.backend2.virtualassets.model;

/**
 * Where the virtual assets (P point) service is reached: the domain ends with "/".
 */
public interface VirtualAssetsSettingAdapter {
    String getDomain();
}

package com.privovio.backend2.virtualtrading2.model.settingadapter;

/**
 * Where the service is reached: the domain ends with "/".
 */
public interface VirtualTrading2SettingAdapter {
    String getDomain();
}

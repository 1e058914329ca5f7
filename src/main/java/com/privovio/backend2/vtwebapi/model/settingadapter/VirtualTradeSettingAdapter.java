package com.privovio.backend2.vtwebapi.model.settingadapter;

/**
 * Where the virtual trade service is reached: the domain ends with "/".
 */
public interface VirtualTradeSettingAdapter {
    String getDomain();
}

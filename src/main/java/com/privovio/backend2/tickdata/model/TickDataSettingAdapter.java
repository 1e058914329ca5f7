package com.privovio.backend2.tickdata.model;

/**
 * Where the tick data service is reached: the domain ends with "/".
 */
public interface TickDataSettingAdapter {
    String getDomain();
}

package com.privovio.backend2.realtimeaftermarket.model;

/**
 * Where the realtime after-market service is reached: the domain ends with "/".
 */
public interface RealtimeAfterMarketSettingAdapter {
    String getDomain();
}

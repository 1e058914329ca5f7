package com.privovio.backend2.videochannel.model;

/**
 * Where the service is reached: the domain ends with "/".
 */
public interface VideoChannelSettingAdapter {
    String getDomain();
}

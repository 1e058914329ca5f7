package com.privovio.backend2.clientconfiguration.model;

/**
 * Where the client configuration service is reached: the domain ends with "/".
 */
public interface ClientConfigurationSettingAdapter {
    String getDomain();
}

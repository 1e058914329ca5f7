package com.privovio.backend2.brokerdatatransmission.model;

/**
 * Where the broker data transmission service is reached: the domain ends with "/".
 */
public interface BrokerDataTransmissionSettingAdapter {
    String getDomain();
}

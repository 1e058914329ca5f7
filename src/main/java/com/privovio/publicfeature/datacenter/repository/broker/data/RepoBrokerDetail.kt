/*
 * Holds one broker's names, color, required account fields, crawler suspension flag and supported
 * crawler module version, kept as a string.
 */
package com.privovio.publicfeature.datacenter.repository.broker.data

import com.privovio.publicfeature.datacenter.model.broker.Broker

data class RepoBrokerDetail(
    val broker: Broker,
    val brokerName: String,
    val brokerNickName: String,
    val brokerColor: String,
    val isNeedSubBrokerId: Boolean,
    val isNeedBirthday: Boolean,
    val isCrawlerServiceSuspend: Boolean,
    val supportCrawlerModuleVersion: String
)

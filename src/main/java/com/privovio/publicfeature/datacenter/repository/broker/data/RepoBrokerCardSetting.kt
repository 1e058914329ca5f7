package com.privovio.publicfeature.datacenter.repository.broker.data

import com.privovio.publicfeature.datacenter.model.broker.Broker

/**
 * 券商卡片列表
 */
data class RepoBrokerCardSetting(
    val broker: Broker,
    val tagUrl: String,
    val description: String,
    val promotionImageUrl: String,
    val promotionNavigationUrl: String,
    val groupType: RepoBrokerGroupType,
)

package com.privovio.publicfeature.datacenter.repository.broker.data

/**
 * 輪播圖 setting
 */
data class RepoBrokerCarouselSetting(
    val imageUrl: String,
    val imageNavigationUrl: String,
)

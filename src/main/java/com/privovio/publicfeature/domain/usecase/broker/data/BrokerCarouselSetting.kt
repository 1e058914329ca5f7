package com.privovio.publicfeature.domain.usecase.broker.data

/**
 * 券商輪播圖片
 *
 * @property imageUrl 輪播圖片網址
 * @property imageNavigationUrl 導向至下一頁的網址
 */
data class BrokerCarouselSetting(
    val imageUrl: String,
    val imageNavigationUrl: String
)

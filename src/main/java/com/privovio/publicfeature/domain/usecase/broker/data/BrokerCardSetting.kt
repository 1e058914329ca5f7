package com.privovio.publicfeature.domain.usecase.broker.data

import com.privovio.publicfeature.domain.model.broker.Broker

/**
 * 券商卡片
 *
 * @property broker 券商
 * @property tagUrl 券商圖片網址
 * @property description 說明文字
 * @property promotionImageUrl 活動圖片
 * @property promotionNavigationUrl 活動導向網址
 * @property groupType 對應券商分類
 */
data class BrokerCardSetting(
    val broker: Broker,
    val tagUrl: String,
    val description: String,
    val promotionImageUrl: String,
    val promotionNavigationUrl: String,
    val groupType: BrokerGroupType
)

package com.privovio.publicfeature.ui.foundation.component.broker.data

/**
 * 券商資訊卡片顯示用Data
 *
 * @property brokerId 總商ID
 * @property brokerName 總商名稱
 * @property subBrokerId 子商ID
 * @property subBrokerName 子商名稱
 * @property isEnable 可用狀態
 * @property description 描述
 * @property tagImageUrl 標籤Image
 * @property promotionImageUrl 促銷Banner
 * @property promotionNavigationUrl 促銷Banner連結
 */
data class BrokerCard(
    val brokerId: String = "",
    val brokerName: String = "",
    val subBrokerId: String = "",
    val subBrokerName: String = "",
    val isEnable: Boolean = false,
    val description: String = "",
    val tagImageUrl: String = "",
    val promotionImageUrl: String = "",
    val promotionNavigationUrl: String = ""
)

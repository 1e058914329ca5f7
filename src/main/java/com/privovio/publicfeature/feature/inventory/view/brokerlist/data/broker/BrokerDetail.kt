package com.privovio.publicfeature.feature.inventory.view.brokerlist.data.broker

import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.group.BrokerGroupType
import com.privovio.publicfeature.ui.foundation.component.broker.data.BrokerCard

/**
 * 券商卡片資料表示
 *
 * @property brokerType 券商類型
 * @property groupType 券商分群類型
 * @property brokerCard 券商顯示
 * @property account 帳號
 * @property importTime 匯入時間
 * @property isOpen 是否要顯示明細
 * @property canImageRecognition 是否可圖像辨識
 */
data class BrokerDetail(
    val brokerType: BrokerType,
    val groupType: BrokerGroupType,
    val brokerCard: BrokerCard = BrokerCard(),
    val account: String = "",
    val importTime: Long = 0,
    val isOpen: Boolean = true,
    val canImageRecognition: Boolean = false
)

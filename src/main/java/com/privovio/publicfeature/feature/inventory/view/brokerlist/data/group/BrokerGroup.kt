package com.privovio.publicfeature.feature.inventory.view.brokerlist.data.group

import com.privovio.publicfeature.feature.inventory.view.brokerlist.data.broker.BrokerDetail

/**
 * 庫存股票分群，可依據券商分群、自訂分群
 */
data class BrokerGroup(
    val groupType: BrokerGroupType,
    val brokerDetails: List<BrokerDetail>
)

package com.privovio.publicfeature.feature.inventory.view.brokerlist.data.group

/**
 * 群組分類
 *
 * @property title 標題，例：群組名稱、券商名稱
 */
sealed class BrokerGroupType(val title: String) {
    /**
     * 自訂庫存股
     */
    data object Custom: BrokerGroupType("自訂庫存股")

    /**
     * 其他券商股
     */
    data object Others: BrokerGroupType("其他券商")
}

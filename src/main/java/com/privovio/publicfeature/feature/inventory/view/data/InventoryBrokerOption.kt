package com.privovio.publicfeature.feature.inventory.view.data

/**
 * All carries no ids. An empty subBrokerName makes getOptionText show only the broker name.
 */
sealed class InventoryBrokerOption {
    /**
     * 所有券商
     */
    data object All : InventoryBrokerOption()

    /**
     * 券商
     *
     * @property brokerId 券商 id
     * @property brokerName 券商名稱
     * @property subBrokerId 分點 id
     * @property subBrokerName 分點名稱
     */
    data class Broker(
        val brokerId: String,
        val brokerName: String,
        val subBrokerId: String,
        val subBrokerName: String
    ) : InventoryBrokerOption()
}

/**
 * 取得文字內容
 */
fun InventoryBrokerOption.getOptionText(): String {
    return when (this) {
        is InventoryBrokerOption.All -> {
            "全部券商"
        }
        is InventoryBrokerOption.Broker -> {
            // For example, brokerName "X" with subBrokerName "" gives "X". With "Y" it gives
            // "X-Y".
            if (subBrokerName.isEmpty()) {
                brokerName
            } else {
                "$brokerName-$subBrokerName"
            }
        }
    }
}

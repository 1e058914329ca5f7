@file:JvmName("InventoryBrokerOptionKt")

package com.privovio.publicfeature.feature.inventory.view.data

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

@file:JvmName("TradeTypeKt")

package com.privovio.publicfeature.datacenter.db.inventory.data

/**
 * To new db trade type
 *
 * @receiver Deprecated trade type
 * @return New [DbInventoryTradeType]
 */
fun TradeType.toNewDbTradeType(): DbInventoryTradeType {
    // There is no else branch, so adding a TradeType constant fails to compile until it is mapped
    // here.
    return when (this) {
        TradeType.Unknown -> DbInventoryTradeType.Unknown
        TradeType.Spot -> DbInventoryTradeType.Spot
        TradeType.MarginTrading -> DbInventoryTradeType.MarginTrading
        TradeType.ShortSelling -> DbInventoryTradeType.ShortSelling
        TradeType.Emerging -> DbInventoryTradeType.Emerging
    }
}

/*
 * Legacy trade-type enum, kept only for database migration, with an extension that maps each value
 * to the DbInventoryTradeType constant of the same name; mapToNewDbInventoryShareHolding calls it
 * while converting old holdings.
 */
package com.privovio.publicfeature.datacenter.db.inventory.data

/**
 * 庫存股交易類型
 */
@Deprecated(
    message = "此為舊有籌 K 使用的庫存交易類型，當前僅供資料庫 Migration 中使用，其餘請使用新的類別",
    replaceWith = ReplaceWith(
        "DbInventoryTradeType",
        "com.privovio.publicfeature.datacenter.db.inventory.data.DbInventoryTradeType"
    )
)
enum class TradeType {

    /**
     * 未知
     */
    Unknown,

    /**
     * 現股
     */
    Spot,

    /**
     * 融資
     */
    MarginTrading,

    /**
     * 融券
     */
    ShortSelling,

    /**
     * 興櫃
     */
    Emerging
}

/**
 * To new db trade type
 *
 * @receiver Deprecated trade type
 * @return New [DbInventoryTradeType]
 */
fun TradeType.toNewDbTradeType(): DbInventoryTradeType {
    // The when has no else branch, so adding a TradeType constant stops compilation until its
    // mapping is added here.
    return when (this) {
        TradeType.Unknown -> DbInventoryTradeType.Unknown
        TradeType.Spot -> DbInventoryTradeType.Spot
        TradeType.MarginTrading -> DbInventoryTradeType.MarginTrading
        TradeType.ShortSelling -> DbInventoryTradeType.ShortSelling
        TradeType.Emerging -> DbInventoryTradeType.Emerging
    }
}

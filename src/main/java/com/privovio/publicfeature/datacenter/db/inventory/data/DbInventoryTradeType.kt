package com.privovio.publicfeature.datacenter.db.inventory.data

/**
 * 庫存股交易類型
 */
enum class DbInventoryTradeType {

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

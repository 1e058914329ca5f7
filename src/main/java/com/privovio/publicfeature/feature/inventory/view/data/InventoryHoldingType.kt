package com.privovio.publicfeature.feature.inventory.view.data

/**
 * 庫存-庫存交易類型
 */
sealed class InventoryHoldingType {
    /**
     * 未知
     */
    data object Unknown : InventoryHoldingType()

    /**
     * 股票
     */
    data object Stock : InventoryHoldingType()

    /**
     * 融資融券
     */
    data object MarginTrade : InventoryHoldingType()

    /**
     * 先賣後買(放空)
     */
    data object ShortSell : InventoryHoldingType()

    /**
     * 興櫃
     */
    data object Emerging : InventoryHoldingType()
}

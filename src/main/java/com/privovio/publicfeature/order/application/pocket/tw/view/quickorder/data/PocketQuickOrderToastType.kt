/*
 * Sealed set of toast kinds for quick order, so a when over it must handle None and both
 * unsupported cases.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.data

/**
 * 快速交易 toast 類型。
 */
sealed class PocketQuickOrderToastType {
    data object None : PocketQuickOrderToastType()

    /**
     * 新興版：不支援。
     */
    data object EmergingStockNotSupported : PocketQuickOrderToastType()

    /**
     * 商品不支援。
     */
    data object CommodityNotSupported : PocketQuickOrderToastType()
}

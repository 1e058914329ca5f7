package com.privovio.publicfeature.feature.inventory.view.edit.data

import androidx.compose.foundation.layout.Arrangement

/**
 * 庫存編輯列表 Header
 */
internal enum class InventoryEditHeader(val width: Int, val horizontalArrangement: Arrangement.Horizontal) {
    /**
     * 股票名稱
     */
    Stock(122, Arrangement.Start),

    /**
     * 平均成本
     */
    AverageCost(107, Arrangement.End),

    /**
     * 持有股數
     */
    ShareHoldings(107, Arrangement.End),

    /**
     * 總成本
     */
    TotalCost(107, Arrangement.End),

    /**
     * 現金股利
     */
    CashDividend(107, Arrangement.End),

    /**
     * 股票股利
     */
    ShareDividend(107, Arrangement.End),

    /**
     * 刪除
     */
    Delete(56, Arrangement.Center),
}

/*
 * Fixes, for each table column, a width and the horizontal arrangement of its content, so every
 * layout built from the same entry gets the same size and alignment.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement.data

import androidx.compose.foundation.layout.Arrangement

/**
 * 列表中的表頭欄位
 *
 * @property width 此欄位的寬度
 * @property horizontalArrangement 此欄位的水平排列方式，使用 [Arrangement.Horizontal]
 */
enum class InventoryOffsetStatementHeader(
    val width: Int,
    val horizontalArrangement: Arrangement.Horizontal
) {
    /**
     * The ten widths sum to 1017 (122+92+88+84+85+85+217+76+100+68), and HoldingPeriod is the
     * widest at 217.
     */
    Stock(width = 122, horizontalArrangement = Arrangement.Start),
    TotalProfitAndLossAndRoi(width = 92, horizontalArrangement = Arrangement.End),
    TradeAttribute(width = 88, horizontalArrangement = Arrangement.Center),
    ShareHoldings(width = 84, horizontalArrangement = Arrangement.End),
    AverageBuyPrice(width = 85, horizontalArrangement = Arrangement.End),
    AverageSellPrice(width = 85, horizontalArrangement = Arrangement.End),
    HoldingPeriod(width = 217, horizontalArrangement = Arrangement.Start),
    HoldingDays(width = 76, horizontalArrangement = Arrangement.End),
    Broker(width = 100, horizontalArrangement = Arrangement.Start),
    Delete(width = 68, horizontalArrangement = Arrangement.Center)
}

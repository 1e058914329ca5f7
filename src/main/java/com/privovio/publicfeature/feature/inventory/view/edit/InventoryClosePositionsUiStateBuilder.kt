/*
 * Summarises a list of closed-position update responses into the close-positions UI state. One
 * pass over the list sums profit or loss, buy cost and sell amount, and counts trades per
 * holding-period type. After that pass, the view model turns these totals into ROI, an offset
 * trade type and per-item amount ratios, so every view-model call sees the finished totals.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

import com.privovio.publicfeature.domain.usecase.inventory.inventorystock.data.update.UpdateStockInventoryResponse
import com.privovio.publicfeature.feature.inventory.view.offset.data.InventoryOffsetTradeType
import com.privovio.publicfeature.feature.inventory.view.offset.multiple.data.InventoryClosePositionsUiState
import com.privovio.publicfeature.utils.android.extension.getDaysDifferent

/**
 * 建構平倉用的 UiState
 */
class InventoryClosePositionsUiStateBuilder(
    private val list: List<UpdateStockInventoryResponse>,
    private val model: InventoryEditViewModel
) {
    suspend operator fun invoke(): InventoryClosePositionsUiState {
        //損益
        var totalProfitOrLoss = 0.0
        //總買進
        var totalBuyTradeCost = 0.0
        //總賣出
        var totalTradeCost = 0.0
        //期間
        val interval = buildMap<InventoryOffsetTradeType, Int> {
            list.forEach { update ->
                val profitOrLoss = update.tradeTotalCost - update.buyTradeTotalCost
                totalProfitOrLoss += profitOrLoss
                totalBuyTradeCost += update.buyTradeTotalCost
                totalTradeCost += update.tradeTotalCost

                val daysDifferent = update.tradeDate.getDaysDifferent(update.buyTradeDate)
                val intervalType = InventoryOffsetTradeType.getFromHoldingDays(daysDifferent)
                // Counts trades per holding-period type, starting a new type at 0, so two trades
                // in the same type give 2. An empty list leaves the map empty and every total at
                // 0.0.
                this[intervalType] = (this[intervalType] ?: 0) + 1
            }
        }
        //報酬率
        val roi = model.calculateRoi(totalProfitOrLoss, totalBuyTradeCost)
        // Gets the finished total sell amount, which each item's amount ratio is measured against.
        val ratioTradeCostItems = model.toUiTransactionAmountRatioItems(
            list,
            totalTradeCost
        )
        return InventoryClosePositionsUiState(
            profit = totalProfitOrLoss,
            roi = roi,
            offsetTradeType = model.getInventoryOffsetTradeType(interval),
            transactionAmountRatioItems = ratioTradeCostItems
        )
    }
}

/*
 * Defines composable lambdas that each render one InventoryEditRow with a fixed InventoryEditItem,
 * so the row can be shown with set data. All three items share the symbol id, symbol name and
 * createdAt value, and each sets every origin field equal to its matching current field. They
 * differ only in holding type, the cost, quantity and profit fields, and isBuy.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.composable

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.inventory.view.data.InventoryHoldingType
import com.privovio.publicfeature.feature.inventory.view.edit.data.InventoryEditItem
import com.privovio.publicfeature.utils.android.extension.taiwanTime

// Sample rows for previewing InventoryEditRow.
internal val emptyStockRowPreview: @Composable () -> Unit = {
    InventoryEditRow(
        item = InventoryEditItem(
            symbolId = "2330",
            symbolName = "台積電",
            type = InventoryHoldingType.Stock,
            cost = null,
            originCost = null,
            quantity = 0,
            originQuantity = 0,
            totalCost = null,
            originTotalCost = null,
            profitLoss = null,
            profitLossRate = null,
            isChecked = false,
            createdAt = taiwanTime,
            isBuy = false
        )
    )
}

/**
 * The filled Stock case has totalCost 100.5 * 1000 = 100500.0. The same product fills
 * originTotalCost, so total cost agrees with cost times quantity in both the current and origin
 * fields.
 */
internal val stockRowPreview: @Composable () -> Unit = {
    InventoryEditRow(
        item = InventoryEditItem(
            symbolId = "2330",
            symbolName = "台積電",
            type = InventoryHoldingType.Stock,
            cost = 100.5,
            originCost = 100.5,
            quantity = 1000,
            originQuantity = 1000,
            totalCost = 100.5 * 1000,
            originTotalCost = 100.5 * 1000,
            profitLoss = 5.0,
            profitLossRate = 1.0,
            isChecked = false,
            createdAt = taiwanTime,
            isBuy = true
        )
    )
}

/**
 * This item has the same values as stockRowPreview except type, which is MarginTrade. Any
 * difference between the two rendered rows therefore comes from the holding type alone.
 */
internal val marginTradeRowPreview: @Composable () -> Unit = {
    InventoryEditRow(
        item = InventoryEditItem(
            symbolId = "2330",
            symbolName = "台積電",
            type = InventoryHoldingType.MarginTrade,
            cost = 100.5,
            originCost = 100.5,
            quantity = 1000,
            originQuantity = 1000,
            totalCost = 100.5 * 1000,
            originTotalCost = 100.5 * 1000,
            profitLoss = 5.0,
            profitLossRate = 1.0,
            isChecked = false,
            createdAt = taiwanTime,
            isBuy = true
        )
    )
}

/*
 * Builds three fixed composables that render InventoryOffsetStatementScreen in each working state:
 * loaded with three statement items, loading, and error. Each one builds an
 * InventoryOffsetStatementUiState and passes it straight to the screen, with an action callback
 * that ignores every action, so only the rendering path runs. The object keeps each lambda in a
 * single val, so every access reuses the same instance instead of building a new one.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement

import androidx.compose.runtime.Composable

import com.privovio.publicfeature.feature.inventory.view.data.InventoryHoldingType
import com.privovio.publicfeature.feature.inventory.view.offset.data.InventoryOffsetTradeType
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementItem
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementUiState
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetTransactionType
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.utils.android.extension.taiwanTime

import java.util.Calendar

/**
 * The loaded lambda copies one item twice, changing holding type, profit, roi and trade type
 * together. The list therefore covers a gain of 25028.0 at 1.11, a loss of -25028.0 at -1.11, and
 * zero on both, while every other field stays the same across all three. The loading and error
 * lambdas set only workingState and leave items to the constructor's defaults. The error case
 * wraps an IllegalStateException that has no message.
 */
internal object `ComposableSingletons$InventoryOffsetStatementScreenKt` {

    // Loaded state with sample statement items
    internal val `lambda$1874731213`: @Composable () -> Unit = {
        val mockItem = InventoryOffsetStatementItem(
            id = 1,
            stockNumber = "2618",
            stockName = "同方友友-DR",
            holdingType = InventoryHoldingType.Stock,
            profit = 25028.0,
            roi = 1.11,
            inventoryOffsetTradeType = InventoryOffsetTradeType.Swing,
            texFee = 499000L,
            transactionPrice = 100.5,
            turnover = 100.5,
            lastBuyDate = taiwanTime.apply { add(Calendar.MONTH, -1) },
            lastSellDate = taiwanTime,
            transactionUnit = 30L,
            iconUrl = "9200",
            branchName = "凱基-台北",
            internalTransactionType = InventoryOffsetTransactionType.Sell,
            isStockLendingApply = false,
            isAccountTypeCreditMargin = false
        )
        val uiState = InventoryOffsetStatementUiState(
            workingState = WorkingState.Loaded,
            items = listOf(
                mockItem,
                mockItem.copy(holdingType = InventoryHoldingType.MarginTrade, profit = -25028.0, roi = -1.11, inventoryOffsetTradeType = InventoryOffsetTradeType.Short),
                mockItem.copy(holdingType = InventoryHoldingType.ShortSell, profit = 0.0, roi = 0.0, inventoryOffsetTradeType = InventoryOffsetTradeType.Long)
            )
        )
        InventoryOffsetStatementScreen(
            uiState = uiState,
            onActionEmit = { }
        )
    }

    // Loading state
    internal val `lambda$246290343`: @Composable () -> Unit = {
        val uiState = InventoryOffsetStatementUiState(
            workingState = WorkingState.Loading
        )
        InventoryOffsetStatementScreen(
            uiState = uiState,
            onActionEmit = { }
        )
    }

    // Error state
    internal val `lambda$937155355`: @Composable () -> Unit = {
        val uiState = InventoryOffsetStatementUiState(
            workingState = WorkingState.Error(IllegalStateException()))
        InventoryOffsetStatementScreen(
            uiState = uiState,
            onActionEmit = { }
        )
    }
}

package com.privovio.publicfeature.feature.inventory.view.incomestatement

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.inventory.view.data.InventoryHoldingType
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatement
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryIncomeStatementUiState
import com.privovio.publicfeature.feature.inventory.view.incomestatement.data.InventoryStockCategory
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * Sample content showing the income statement box with a single stock holding and no-op callbacks.
 */
internal val inventoryIncomeStatementBoxPreviewContent: @Composable () -> Unit = {
    InventoryIncomeStatementBox(
        state = InventoryIncomeStatementUiState(
            stockList = listOf(
                InventoryIncomeStatement(
                    "2330", "台積電", InventoryHoldingType.Stock, 1000L, 516.0, 3.2,
                    534.0, 498.0, 16000L, -8186L, -1.56, 524.2, 524186L, 516000L,
                    23.74, 0L, 0L, InventoryStockCategory.STOCK
                )
            )
        ), switchHoldType = {}, switchInventoryIncomeStatementType = {}, switchSortType = { _, _ -> }, showHideBottomSheet =  {},
        showHideBadgeButton = {}, showInfoDialog = {},
        modifier = Modifier.fillMaxSize().background(color = LocalExtensionColorScheme.current.surfaceBackground1)
    )
}

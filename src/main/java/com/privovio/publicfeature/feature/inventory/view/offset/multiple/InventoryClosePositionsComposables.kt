package com.privovio.publicfeature.feature.inventory.view.offset.multiple

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.feature.inventory.R
import com.privovio.publicfeature.feature.inventory.view.offset.data.InventoryOffsetTradeType
import com.privovio.publicfeature.feature.inventory.view.offset.multiple.data.InventoryClosePositionsTransactionAmountRatioItem
import com.privovio.publicfeature.feature.inventory.view.offset.multiple.data.InventoryClosePositionsUiState

/**
 * 包含[InventoryClosePositionsDialogView]的Preview，用以在android studio
 * 的preview面板能更方便Debug UI用的。
 */
val inventoryClosePositionsDialogPreview: @Composable () -> Unit = {
    val dummy = InventoryClosePositionsUiState(
        totalAmount = 50000.toDouble(),
        expectedProfitRate = 8.3,
        tradeType = InventoryOffsetTradeType.Swing,
        amountRatio = listOf(
            InventoryClosePositionsTransactionAmountRatioItem(
                inventoryDisplayName = "華碩",
                weightPercentage = 80.0
            ),
            InventoryClosePositionsTransactionAmountRatioItem(
                inventoryDisplayName = "大聯大",
                weightPercentage = 10.0
            ),
            InventoryClosePositionsTransactionAmountRatioItem(
                inventoryDisplayName = "仁寶",
                weightPercentage = 5.0
            ),
            InventoryClosePositionsTransactionAmountRatioItem(
                inventoryDisplayName = "聯發科",
                weightPercentage = 2.5
            ),
            InventoryClosePositionsTransactionAmountRatioItem(
                inventoryDisplayName = "其他",
                weightPercentage = 2.5
            )
        )
    )
    InventoryClosePositionsDialogView(
        uiState = dummy,
        onDismiss = {}
    )
}

/**
 * "確認"按鈕的Text
 */
val inventoryCloseCheckButtonText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.public_feature_feature_inventory_close_positions_button_check),
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium
    )
}

/**
 * "我知道了"按鈕的Text
 */
val inventoryCloseIKnowButtonText: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.public_feature_feature_inventory_close_positions_button_i_know),
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium
    )
}

package com.privovio.publicfeature.feature.inventory.view.incomestatement.popup

import androidx.compose.runtime.Composable

/**
 * Holds one shared lambda, so every caller reuses the same popup content whose dismiss does
 * nothing.
 */
internal object InventoryIncomeStatementFeeFeatureBubbleHintPopupExample {
    // Shows the fee feature bubble hint popup with a no-op dismiss callback.
    val bubbleHintPopupContent: @Composable () -> Unit = {
        val onDismissRequest: () -> Unit = {}
        InventoryIncomeStatementFeeFeatureBubbleHintPopup(onDismissRequest)
    }
}

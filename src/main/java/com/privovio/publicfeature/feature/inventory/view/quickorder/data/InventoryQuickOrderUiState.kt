/*
 * Holds quick-order screen state; the button stays hidden unless set true.
 */
package com.privovio.publicfeature.feature.inventory.view.quickorder.data

data class InventoryQuickOrderUiState(
    val isQuickOrderButtonVisible: Boolean = false
)

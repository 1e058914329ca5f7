/*
 * Immutable state for the quick-order screen, where the order button starts hidden.
 */
package com.privovio.publicfeature.feature.customgroup.view.quickorder.data

data class CustomGroupQuickOrderUiState(
    /**
     * 是否顯示下單按鈕
     */
    val isQuickOrderButtonVisible: Boolean = false,
)

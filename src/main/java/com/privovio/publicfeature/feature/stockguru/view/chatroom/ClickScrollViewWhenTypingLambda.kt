/*
 * Adapts a UI action callback into a function that takes an Offset and sends
 * ClickScrollViewWhenTyping on every call.
 */
package com.privovio.publicfeature.feature.stockguru.view.chatroom

import androidx.compose.ui.geometry.Offset
import com.privovio.publicfeature.feature.stockguru.view.data.StockGuruUiAction

private class ClickScrollViewWhenTypingLambda(
    private val onStockGuruUiAction: (StockGuruUiAction) -> Unit
) : (Offset) -> Unit {
    /**
     * The tap offset is ignored, because only the tap event itself matters.
     */
    override fun invoke(offset: Offset) {
        onStockGuruUiAction(StockGuruUiAction.ClickScrollViewWhenTyping)
    }
}

/*
 * Wraps one recognized stock and the screen's action callback as a reusable click handler.
 * Invoking it reports a ClickStockItem action that carries only that item's stockId, not the whole
 * item.
 */
package com.privovio.publicfeature.feature.customgroup.screen.imagerecognition

import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data.CustomGroupImageRecognitionStockItem
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data.CustomGroupImageRecognitionUiAction

internal class ClickStockItemAction(
    private val onUiAction: (CustomGroupImageRecognitionUiAction) -> Unit,
    private val item: CustomGroupImageRecognitionStockItem
) : () -> Unit {

    override fun invoke() {
        onUiAction(
            CustomGroupImageRecognitionUiAction.ClickStockItem(
                item.stockId
            )
        )
    }
}

/*
 * Renders one row of the recognized-stock list inside a lazy list. It takes the item at the given
 * index, builds a click handler that reports that item's stock, draws the row, and adds a divider
 * below every row but the last. The divider test counts rows in uiState.recognizedStocks rather
 * than in items.
 */
package com.privovio.publicfeature.feature.customgroup.screen.imagerecognition

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data.CustomGroupImageRecognitionStockItem
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data.CustomGroupImageRecognitionUiAction
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data.CustomGroupImageRecognitionUiState
import com.privovio.publicfeature.ui.foundation.theme.colorFF414141

class CustomGroupImageRecognitionStockItemContent(
    private val items: List<CustomGroupImageRecognitionStockItem>,
    private val onUiAction: (CustomGroupImageRecognitionUiAction) -> Unit,
    private val uiState: CustomGroupImageRecognitionUiState
) : @Composable LazyItemScope.(Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]

        // Keyed on the callback and the item, so the same handler instance survives recomposition
        // until either of them changes.
        val clickStockItem = remember(
            onUiAction, item
        ) {
            ClickStockItemAction(
                onUiAction = onUiAction,
                item = item
            )
        }

        CustomGroupImageRecognitionStockRow(
            item = item,
            onClick = clickStockItem
        )

        // With three recognized stocks, lastIndex is 2, so rows 0 and 1 get a divider and row 2
        // does not.
        if (index < uiState.recognizedStocks.lastIndex) {
            Divider(
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                color = colorFF414141
            )
        }
    }
}

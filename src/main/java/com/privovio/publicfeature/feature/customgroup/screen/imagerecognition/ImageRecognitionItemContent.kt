/*
 * Renders one row of the recognized-stock list inside a lazy list. The row shows the stock found
 * at that index in items, and a click on it is sent upward as a ClickStockItem action carrying
 * that row's stockId. A divider is drawn below the row unless the row is last, and "last" is
 * judged by uiState.recognizedStocks.
 */
package com.privovio.publicfeature.feature.customgroup.screen.imagerecognition

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data.CustomGroupImageRecognitionStockItem
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data.CustomGroupImageRecognitionUiAction
import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data.CustomGroupImageRecognitionUiState
import com.privovio.publicfeature.ui.foundation.theme.colorFF414141

class ImageRecognitionItemContent(
    private val items: List<CustomGroupImageRecognitionStockItem>,
    private val onUiAction: (CustomGroupImageRecognitionUiAction) -> Unit,
    private val uiState: CustomGroupImageRecognitionUiState
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Indexing throws for an index outside items, so the lazy list's item count must not
        // exceed items.size.
        val item = items[index]
        CustomGroupImageRecognitionStockRow(
            item = item,
            onItemClick = {
                onUiAction(
                    CustomGroupImageRecognitionUiAction.ClickStockItem(
                        stockId = item.stockId
                    )
                )
            }
        )
        // The bound comes from uiState.recognizedStocks, not from items. With three recognized
        // stocks, lastIndex is 2, so rows 0 and 1 get a divider and row 2 does not.
        if (index < uiState.recognizedStocks.lastIndex) {
            Divider(
                modifier = Modifier.padding(horizontal = 16.dp),
                color = colorFF414141
            )
        }
    }
}

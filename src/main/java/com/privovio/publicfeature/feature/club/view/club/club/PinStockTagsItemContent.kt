/*
 * Draws the item at an index as a StockTag with the given font size; items[index] is cast to
 * String, so a non-String element throws ClassCastException.
 */
package com.privovio.publicfeature.feature.club.view.club.club

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.TextUnit

import com.privovio.publicfeature.feature.club.view.club.common.ui.stocktag.StockTag

class PinStockTagsItemContent(
    private val items: List<*>,
    private val fontSize: TextUnit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val name = items[index] as String
        StockTag(
            name = name, fontSize = fontSize
        )
    }
}

/*
 * Draws one row of a lazy list. The row index picks a tag from items, and QueryResultItem draws it
 * with codeColor. Its click handler is a StockTagAddHandler wrapping onItemSelected, so a false
 * return from that callback shows an alert instead of failing silently.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.stocktag

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.privovio.publicfeature.feature.club.view.club.common.data.stocktag.ForumStockTag

class StockTagItemContent(
    private val items: List<ForumStockTag>,
    private val codeColor: Color,
    private val onItemSelected: (ForumStockTag) -> Boolean,
    private val context: Context,
    private val tagAlreadyAddedText: String,
    private val alertDialogOkText: String
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // index must be within items; a value outside 0 until items.size throws
        // IndexOutOfBoundsException.
        val item = items[index]
        // Keyed on the four handler inputs, so recomposition reuses one handler instance per row
        // until any of them changes, which keeps QueryResultItem's click parameter stable.
        val onItemSelectedInner = remember(
            onItemSelected,
            context,
            tagAlreadyAddedText,
            alertDialogOkText
        ) {
            StockTagAddHandler(
                onItemSelected,
                context,
                tagAlreadyAddedText,
                alertDialogOkText
            )
        }

        QueryResultItem(
            tag = item,
            codeColor = codeColor,
            onItemClick = onItemSelectedInner
        )
    }
}

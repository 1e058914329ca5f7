/*
 * Renders one entry of an inventory offset statement list inside a lazy list. Each row callback
 * becomes an InventoryOffsetAction that carries the entry's item and goes to the single onUiAction
 * handler. The class holds the item list, a scroll state and the handler. A caller invokes it from
 * a LazyItemScope with an index, which selects the item, and a column then lays out the row and a
 * divider.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.inventory.view.offset.statement.composable.InventoryOffsetStatementRow
import com.privovio.publicfeature.feature.inventory.view.offset.statement.data.InventoryOffsetStatementItem
import com.privovio.publicfeature.ui.foundation.theme.ColorFF303030

/**
 * Every row built by one instance gets the same scrollState.
 */
class InventoryOffsetStatementItemContent(
    private val items: List<InventoryOffsetStatementItem>,
    private val scrollState: ScrollState,
    private val onUiAction: (InventoryOffsetAction) -> Unit
) {

    /**
     * Declared as an invoke operator on LazyItemScope so it can be called as content(index) inside
     * a lazy items block; index must be within items, or items[index] throws
     * IndexOutOfBoundsException.
     */
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        items[index].run {
            // animateItem is available only through LazyItemScope, which is why invoke is an
            // extension on it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .animateItem(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each callback wraps this@run, the item at index, so the handler knows which
                // entry raised the action; the row's own argument is passed through unchanged.
                InventoryOffsetStatementRow(
                    item = this@run,
                    scrollState = scrollState,
                    onOrderCancelClick = {
                        onUiAction(InventoryOffsetAction.OrderCancelClick(this@run, it))
                    },
                    onOrderCancelRefreshClick = {
                        onUiAction(InventoryOffsetAction.OrderCancelRefreshClick(this@run, it))
                    },
                    onUseSuggestPriceClick = { stockId ->
                        onUiAction(
                            InventoryOffsetAction.UseSuggestPriceClick(this@run, stockId)
                        )
                    },
                    onRemovePriceClick = { stockId ->
                        onUiAction(InventoryOffsetAction.RemovePriceClick(this@run, stockId))
                    },
                    onUseFullRemain = {
                        onUiAction(InventoryOffsetAction.UseFullRemain(this@run))
                    }
                )
                // A divider follows every row, including the last one.
                Divider(color = ColorFF303030)
            }
        }
    }
}

/*
 * Renders one row of an indexed lazy list of delegates by taking the item at the given index and
 * passing its fields to DeleteDelegateItem with the same trade type for every row. The shown
 * position is the index plus one, and the total comes from delegateItems, not from items.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.dialog.deletedelegate

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.dialog.deletedelegate.data.PocketFlashOrderDeleteDelegateItem
import com.privovio.publicfeature.order.model.TradeType

/**
 * Item content for an indexed lazy list of delegates; shows each delegate with its 1-based position.
 */
class PocketFlashOrderDeleteDelegateItemsIndexedItem(
    private val items: List<PocketFlashOrderDeleteDelegateItem>,
    private val delegateItems: List<PocketFlashOrderDeleteDelegateItem>,
    private val tradeType: TradeType
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within items, or the list lookup throws IndexOutOfBoundsException.
        val item = items[index]
        // For index 0 with three delegateItems, the row gets position 1 and total 3.
        DeleteDelegateItem(
            item.delegateId,
            index + 1,
            delegateItems.size,
            item.delegatePrice,
            item.delegateVolume,
            item.hasDealVolume,
            item.transactionUnit,
            item.canDeleteVolume,
            tradeType,
            item.transactionType
        )
    }
}

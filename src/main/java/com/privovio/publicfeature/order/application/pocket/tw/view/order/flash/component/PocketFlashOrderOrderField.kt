/*
 * Shows a list of flash-order items as a vertically scrolling column with a header that stays
 * pinned at the top. The caller owns the scroll state and receives each click as the clicked row
 * cell paired with the item it belongs to. A private helper builds sample delegate items for
 * previews by repeating one fixed item.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.component

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.data.PocketFlashOrderItem
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.data.PocketFlashOrderOrderFieldRow
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.DelegateCondition
import com.privovio.publicfeature.order.model.DelegateTransactionState
import com.privovio.publicfeature.order.model.MarketHours
import com.privovio.publicfeature.order.model.MarketType
import com.privovio.publicfeature.order.model.PriceType
import com.privovio.publicfeature.order.model.TradeType
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.model.TransactionUnit
import com.privovio.publicfeature.order.usecase.internal.delegate.DelegateItem
import com.privovio.publicfeature.order.usecase.internal.delegate.DelegateType
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * The opt-in is needed because stickyHeader is an experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun PocketFlashOrderOrderField(
    lazyListState: LazyListState,
    orderItems: List<PocketFlashOrderItem>,
    onClickRowItem: (PocketFlashOrderOrderFieldRow, PocketFlashOrderItem) -> Unit,
    modifier: Modifier = Modifier
) {
    // The list state is passed in rather than remembered here, so the caller can scroll to or
    // observe positions; a 1dp gap separates every entry, the header included.
    LazyColumn(
        modifier = modifier.fillMaxWidth(),
        state = lazyListState,
        verticalArrangement = Arrangement.spacedBy(1.dp)
    ) {

        // The header is the column's first entry, so the order item at index i sits at lazy-list
        // index i + 1 when scrolling through lazyListState.
        stickyHeader {
            PocketFlashOrderOrderFieldHeader()
        }

        // Each row's single-argument callback is widened here with its own item, so the caller
        // never has to map a click back to a position.
        items(orderItems) { item ->

            // The composable of the same name; the imported enum names the clicked cell.
            com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.component.PocketFlashOrderOrderFieldRow(
                item = item,
                onClickRowItem = { row ->
                    onClickRowItem(row, item)
                }
            )
        }

    }
}

@Composable
private fun PocketFlashOrderOrderFieldPreview() {
    PublicFeatureTheme {

    }
}

/**
 * Returns size entries that are all the same DelegateItem instance, for example size = 3 gives
 * three references to one object, while size 0 or a negative size gives an empty list.
 */
private fun getPreviewOrderFieldDelegateItems(size: Int = 1): List<DelegateItem> {
    val commodity = Commodity(
        id = "2330",
        name = "台積電",
        marketType = Commodity.MarketType.Tse.Stock
    )
    val delegateItem = DelegateItem(
        commodity = commodity,
        canDelete = true,
        canChangeVolume = false,
        canChangePrice = false,
        transactionState = DelegateTransactionState.ReserveSuccess,
        marketType = MarketType.Centralized,
        delegateCondition = DelegateCondition.Rod,
        delegateType = DelegateType.Reserve,
        delegateId = "123456",
        reserveId = "123456",
        tradeType = TradeType.Buy,
        transactionType = TransactionType.CurrentStock,
        priceType = PriceType.LimitPrice,
        originalDelegateVolume = 1,
        delegatePrice = null,
        hasDealVolume = 0,
        dealAveragePrice = null,
        hasCanceledVolume = 0,
        delegateDate = null,
        tradeDate = null,
        errorCodeTDCC = "",
        errorMsgTDCC = "",
        marketHours = MarketHours.Regular,
        transactionUnit = TransactionUnit.BoardLot
    )
    val list = mutableListOf<DelegateItem>().apply {
        // Adding the shared instance repeatedly means the entries are equal and identical, so
        // anything keyed on them cannot tell them apart.
        repeat(size) {
            add(delegateItem)
        }
    }
    return list
}

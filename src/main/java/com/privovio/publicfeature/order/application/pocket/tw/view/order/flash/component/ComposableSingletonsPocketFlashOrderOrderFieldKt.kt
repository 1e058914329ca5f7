/*
 * Supplies preview content for PocketFlashOrderOrderField: a ladder of 21 rows built by mapping
 * prices from 110 down to 90, so the first list item is the highest price. For each price, `when`
 * branches pick the price type, the order book counts and two separate delegate entries, and
 * combine them into a PocketFlashOrderItem. The field also gets a fresh remembered lazy list state
 * and an event handler that ignores both of its arguments, so nothing in the preview reacts to
 * input.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.component

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.data.PocketFlashOrderItem
import java.math.BigDecimal

// Preview content: prices from 110 down to 90 with sample order book and delegate data.
internal val pocketFlashOrderOrderFieldPreview: @Composable () -> Unit = {
    PocketFlashOrderOrderField(
        listState = rememberLazyListState(),
        items = (110 downTo 90).map { price ->
            PocketFlashOrderItem(
                priceInfo = PocketFlashOrderItem.PriceInfo(
                    price = BigDecimal.valueOf(price.toLong()),
                    isMarked = price == 101,
                    type = when {
                        // Branches are tried in order: 90 is the only LimitDown row, and 110
                        // reaches the else branch, so each end of the ladder gets a limit type.
                        price == 90 -> PocketFlashOrderItem.PriceType.LimitDown
                        // `until` excludes its upper bound, so this covers 91 through 99 and
                        // leaves 100 to the next branch.
                        price in 91 until 100 -> PocketFlashOrderItem.PriceType.Down
                        // Price 100 sits between the Down and Up ranges and is the only Unchanged
                        // row.
                        price == 100 -> PocketFlashOrderItem.PriceType.Unchanged
                        // Covers 101 through 109, so 110 falls through to LimitUp.
                        price in 101 until 110 -> PocketFlashOrderItem.PriceType.Up
                        else -> PocketFlashOrderItem.PriceType.LimitUp
                    },
                ),
                orderBookInfo = when (price) {
                    // Prices 96 to 100 carry only a sell count, with a null buy count; every price
                    // outside 96 to 105 gets no order book info at all.
                    96 -> PocketFlashOrderItem.OrderBookInfo(
                        buyCount = null,
                        sellCount = 10,
                    )

                    97 -> PocketFlashOrderItem.OrderBookInfo(
                        buyCount = null,
                        sellCount = 16,
                    )

                    98 -> PocketFlashOrderItem.OrderBookInfo(
                        buyCount = null,
                        sellCount = 16,
                    )

                    99 -> PocketFlashOrderItem.OrderBookInfo(
                        buyCount = null,
                        sellCount = 8,
                    )

                    100 -> PocketFlashOrderItem.OrderBookInfo(
                        buyCount = null,
                        sellCount = 2,
                    )

                    // From 101 up to 105 the rows switch to a buy count with a null sell count, so
                    // the sell and buy sides of the ladder meet between 100 and 101.
                    101 -> PocketFlashOrderItem.OrderBookInfo(
                        buyCount = 11,
                        sellCount = null,
                    )

                    102 -> PocketFlashOrderItem.OrderBookInfo(
                        buyCount = 11,
                        sellCount = null,
                    )

                    103 -> PocketFlashOrderItem.OrderBookInfo(
                        buyCount = 16,
                        sellCount = null,
                    )

                    // Zero is a count of 0, not a missing count, so the preview holds both a null
                    // and a zero value.
                    104 -> PocketFlashOrderItem.OrderBookInfo(
                        buyCount = 0,
                        sellCount = null,
                    )

                    105 -> PocketFlashOrderItem.OrderBookInfo(
                        buyCount = 20,
                        sellCount = null,
                    )

                    else -> null
                },
                delegateInfo = when (price) {
                    // Own delegate entries exist only at 100 and 99. Each totalCount matches the
                    // count passed to getPreviewDelegateItems, and 100 sets buyCount to 0 while 99
                    // leaves it null.
                    100 -> PocketFlashOrderItem.DelegateInfo(
                        itemList = getPreviewDelegateItems(),
                        totalCount = 1,
                        buyCount = 0,
                    )

                    99 -> PocketFlashOrderItem.DelegateInfo(
                        itemList = getPreviewDelegateItems(count = 2),
                        totalCount = 2,
                        buyCount = null,
                    )

                    else -> null
                },
                otherDelegateInfo = when (price) {
                    // Other delegate entries sit at 101 and 102, just above the own entries at 99
                    // and 100; at 102, one of the three items is given as buyCount.
                    102 -> PocketFlashOrderItem.DelegateInfo(
                        itemList = getPreviewDelegateItems(count = 3),
                        totalCount = 3,
                        buyCount = 1,
                    )

                    101 -> PocketFlashOrderItem.DelegateInfo(
                        itemList = getPreviewDelegateItems(),
                        totalCount = 1,
                        buyCount = 0,
                    )

                    else -> null
                },
            )
        },
        onOrderFieldEvent = { _, _ -> },
    )
}

/*
 * Builds a sample price ladder and renders it in PocketFlashOrderOrderField with a no-op click
 * handler. Each of the twenty-one prices from 110 down to 90 becomes one PocketFlashOrderItem with
 * a price type, an optional order book entry and optional own buy or sell delegate info. A
 * separate lambda renders the field header as a lazy list item. The list state is remembered
 * inside the composable, so the scroll position survives recomposition.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.data.PocketFlashOrderItem
import java.math.BigDecimal

/**
 * A collection of composable singletons used in the Pocket Flash Order Order Field component.
 * This object provides preview instances of the PocketFlashOrderOrderField component
 * with various configurations and test data.
 */
object `ComposableSingletons$PocketFlashOrderOrderFieldKt` {
    /**
     * The Int index is discarded, so the same header renders whatever item index the LazyItemScope
     * supplies.
     */
    internal val `lambda$1534582523`: @Composable LazyItemScope.(Int) -> Unit = { _: Int ->
        PocketFlashOrderOrderFieldHeader()
    }

    /**
     * Prices descend, so the first element is 110 and the last is 90; only 101 is flagged as the
     * reference price, while 100 is typed Unchanged.
     */
    internal val `lambda$1829633451`: @Composable () -> Unit = {
        val mockData = (110 downTo 90).map { price ->
            val isReference = price == 101
            // Branches are checked in order: 90 gives LimitDown, 95 falls in 91..99 and gives
            // Down, and 110 matches none of the ranges and falls to LimitUp.
            val priceType = when {
                price == 90 -> PocketFlashOrderItem.PriceType.LimitDown
                price in 91..99 -> PocketFlashOrderItem.PriceType.Down
                price == 100 -> PocketFlashOrderItem.PriceType.Unchanged
                price in 101..109 -> PocketFlashOrderItem.PriceType.Up
                else -> PocketFlashOrderItem.PriceType.LimitUp
            }
            PocketFlashOrderItem(
                priceInfo = PocketFlashOrderItem.PriceInfo(
                    price = BigDecimal.valueOf(price.toLong()),
                    isReferencePrice = isReference,
                    type = priceType
                ),
                orderBookInfo = when(price) {
                    // Rows 101 to 105 set only the first count, including a zero at 104, rows 96
                    // to 100 set only the second, and every other price gets no order book entry.
                    101 -> PocketFlashOrderItem.OrderBookInfo(11, null)
                    102 -> PocketFlashOrderItem.OrderBookInfo(11, null)
                    103 -> PocketFlashOrderItem.OrderBookInfo(16, null)
                    104 -> PocketFlashOrderItem.OrderBookInfo(0, null)
                    105 -> PocketFlashOrderItem.OrderBookInfo(20, null)
                    96 -> PocketFlashOrderItem.OrderBookInfo(null, 10)
                    97 -> PocketFlashOrderItem.OrderBookInfo(null, 16)
                    98 -> PocketFlashOrderItem.OrderBookInfo(null, 16)
                    99 -> PocketFlashOrderItem.OrderBookInfo(null, 8)
                    100 -> PocketFlashOrderItem.OrderBookInfo(null, 2)
                    else -> null
                },
                ownedBuy = when (price) {
                    // Owned buys sit at 99 and 100; originalQuantity is null at 99 and 0 at 100,
                    // so both the null and the zero case appear.
                    100 -> PocketFlashOrderItem.DelegateInfo(getPreviewDelegateItems(), quantity = 1, originalQuantity = 0)
                    99 -> PocketFlashOrderItem.DelegateInfo(getPreviewDelegateItems(2), quantity = 2, originalQuantity = null)
                    else -> null
                },
                ownedSell = when (price) {
                    // Owned sells sit at 101 and 102; 102 pairs quantity 3 with three items and an
                    // originalQuantity of 1.
                    102 -> PocketFlashOrderItem.DelegateInfo(getPreviewDelegateItems(3), quantity = 3, originalQuantity = 1)
                    101 -> PocketFlashOrderItem.DelegateInfo(getPreviewDelegateItems(), quantity = 1, originalQuantity = 0)
                    else -> null
                }
            )
        }

        val lazyListState = rememberLazyListState()
        PocketFlashOrderOrderField(
            lazyListState = lazyListState,
            dataList = mockData,
            onOrderFieldClick = { _, _ -> }
        )
    }
}

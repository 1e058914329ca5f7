/*
 * Previews one PocketFlashOrderOrderFieldRow at price 942 with isMarked set, the marked
 * counterpart of the unmarked Up row.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.component

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.data.PocketFlashOrderItem
import java.math.BigDecimal

/**
 * Own delegate info is null, while the other side is an empty list with totalCount 0 and buyCount
 * 1, so here the counts are not taken from the list size; events go to an empty handler.
 */
internal val orderFieldRowHighlightedUpPreview: @Composable () -> Unit = {
    PocketFlashOrderOrderFieldRow(
        data = PocketFlashOrderItem(
            priceInfo = PocketFlashOrderItem.PriceInfo(
                price = BigDecimal("942"),
                isMarked = true,
                type = PocketFlashOrderItem.PriceType.Up,
            ),
            orderBookInfo = PocketFlashOrderItem.OrderBookInfo(
                buyCount = 11,
                sellCount = null,
            ),
            delegateInfo = null,
            otherDelegateInfo = PocketFlashOrderItem.DelegateInfo(
                itemList = listOf(),
                totalCount = 0,
                buyCount = 1,
            ),
        ),
        onOrderFieldEvent = {}
    )
}

/*
 * Previews a single PocketFlashOrderOrderFieldRow at an Up price of 943, with a buy-side order
 * book count of 11 and no sell count.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.component

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.data.PocketFlashOrderItem
import java.math.BigDecimal

/**
 * Own delegate info is present but empty, with null counts, while the other delegate side holds
 * three preview items with one counted as buy; the event handler ignores every event.
 */
internal val orderFieldRowUpPreview: @Composable () -> Unit = {
    PocketFlashOrderOrderFieldRow(
        data = PocketFlashOrderItem(
            priceInfo = PocketFlashOrderItem.PriceInfo(
                price = BigDecimal("943"),
                isMarked = false,
                type = PocketFlashOrderItem.PriceType.Up,
            ),
            orderBookInfo = PocketFlashOrderItem.OrderBookInfo(
                buyCount = 11,
                sellCount = null,
            ),
            delegateInfo = PocketFlashOrderItem.DelegateInfo(
                itemList = listOf(),
                totalCount = null,
                buyCount = null,
            ),
            otherDelegateInfo = PocketFlashOrderItem.DelegateInfo(
                itemList = getPreviewDelegateItems(count = 3),
                totalCount = 3,
                buyCount = 1,
            ),
        ),
        onOrderFieldEvent = {}
    )
}

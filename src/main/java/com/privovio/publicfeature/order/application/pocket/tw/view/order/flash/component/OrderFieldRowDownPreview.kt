/*
 * Previews one PocketFlashOrderOrderFieldRow for a Down price of 940 whose order book shows only a
 * sell count of 8.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.component

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.data.PocketFlashOrderItem
import java.math.BigDecimal

/**
 * Here the own delegate side holds two preview items with totalCount 2 and buyCount 1, and the
 * other delegate side is null, the reverse of the Up row preview.
 */
internal val orderFieldRowDownPreview: @Composable () -> Unit = {
    PocketFlashOrderOrderFieldRow(
        data = PocketFlashOrderItem(
            priceInfo = PocketFlashOrderItem.PriceInfo(
                price = BigDecimal("940"),
                isMarked = false,
                type = PocketFlashOrderItem.PriceType.Down,
            ),
            orderBookInfo = PocketFlashOrderItem.OrderBookInfo(
                buyCount = null,
                sellCount = 8,
            ),
            delegateInfo = PocketFlashOrderItem.DelegateInfo(
                itemList = getPreviewDelegateItems(count = 2),
                totalCount = 2,
                buyCount = 1,
            ),
            otherDelegateInfo = null,
        ),
        onOrderFieldEvent = {}
    )
}

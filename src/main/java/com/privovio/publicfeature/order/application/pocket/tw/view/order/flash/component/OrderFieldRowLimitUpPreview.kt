/*
 * Previews one PocketFlashOrderOrderFieldRow at the LimitUp price 947, built from a single
 * PocketFlashOrderItem.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.component

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.data.PocketFlashOrderItem
import java.math.BigDecimal

/**
 * Both delegate fields are null, so only the price and a buy count of 20 are supplied; sellCount
 * is null and the empty handler drops events.
 */
internal val orderFieldRowLimitUpPreview: @Composable () -> Unit = {
    PocketFlashOrderOrderFieldRow(
        data = PocketFlashOrderItem(
            priceInfo = PocketFlashOrderItem.PriceInfo(
                price = BigDecimal("947"),
                isMarked = false,
                type = PocketFlashOrderItem.PriceType.LimitUp,
            ),
            orderBookInfo = PocketFlashOrderItem.OrderBookInfo(
                buyCount = 20,
                sellCount = null,
            ),
            delegateInfo = null,
            otherDelegateInfo = null,
        ),
        onOrderFieldEvent = {}
    )
}

/*
 * Groups the data shown for one price: the price and its movement type, the ask and bid volumes at
 * that price, and the buy and sell delegations with their delegated and dealt volumes. Each of the
 * four parts is nullable, so any of them can be absent on its own.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.data

import com.privovio.publicfeature.order.usecase.internal.delegate.DelegateItem
import java.math.BigDecimal

data class PocketFlashOrderItem(
    val priceInfo: PriceInfo?,

    val orderBookInfo: OrderBookInfo?,

    val delegateBuyInfo: DelegateInfo?,

    val delegateSellInfo: DelegateInfo?
) {

    /**
     * isCurrentPrice marks whether this price is the current price, and priceType carries its
     * movement.
     */
    data class PriceInfo(
        val price: BigDecimal,
        val isCurrentPrice: Boolean,
        val priceType: PriceType
    )

    data class OrderBookInfo(val askVolume: Long?, val bidVolume: Long?)

    /**
     * delegateVolume and dealVolume are nullable apart from the item list, so a side can list
     * items without known totals.
     */
    data class DelegateInfo(
        val delegateItems: List<DelegateItem>,
        val delegateVolume: Long?,
        val dealVolume: Long?
    )

    sealed class PriceType {
        object Up : PriceType()
        object Down : PriceType()
        object Unchanged : PriceType()
        object LimitUp : PriceType()
        object LimitDown : PriceType()
    }

    companion object {
        /**
         * Has all four parts null, for a price with no data at all.
         */
        val EMPTY = PocketFlashOrderItem(
            priceInfo = null,
            orderBookInfo = null,
            delegateBuyInfo = null,
            delegateSellInfo = null
        )
    }
}

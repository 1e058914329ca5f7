/*
 * Describes one entrust entry, made of a commodity, a trading unit and optional price, volume,
 * price type and limit figures, with a shared placeholder instance.
 */
package com.privovio.publicfeature.order.feature.order.entrust.data

import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.PriceType
import com.privovio.publicfeature.order.model.TransactionUnit
import java.math.BigDecimal

data class EntrustItem(
    val commodity: Commodity,
    val transactionUnit: TransactionUnit,
    val price: BigDecimal?,
    val referencePrice: BigDecimal?,
    val totalVolume: Long?,
    val volume: Long?,
    val priceType: PriceType?,
    val limitUp: BigDecimal?,
    val limitDown: BigDecimal?,
) {
    companion object {
        /**
         * Placeholder built from Commodity.EMPTY and BoardLot, with every nullable field null, for
         * use where no real item exists.
         */
        val EMPTY = EntrustItem(
            Commodity.EMPTY,
            TransactionUnit.BoardLot,
            null, null, null, null, null, null, null
        )
    }
}

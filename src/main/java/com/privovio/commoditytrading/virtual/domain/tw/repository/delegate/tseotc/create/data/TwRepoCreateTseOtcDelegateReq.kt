/*
 * Holds every input needed to create one delegate at the repository layer. The nested sealed
 * classes limit each choice field to a fixed set of singleton objects.
 */
package com.privovio.commoditytrading.virtual.domain.tw.repository.delegate.tseotc.create.data

import java.math.BigDecimal

data class TwRepoCreateTseOtcDelegateReq(
    val accountId: Long,
    val groupId: Long,
    val buySellType: BuySellType,
    val commodityId: String,
    val subsistingType: SubsistingType,
    val delegatePrice: BigDecimal,
    val delegateVolume: BigDecimal,
    val marketUnit: MarketUnit,
    val transactionType: TransactionType
) {
    /**
     * Every case is an object, so instances compare by identity. A `when` over these cases can
     * also be exhaustive without an else branch.
     */
    sealed class BuySellType {
        object Buy : BuySellType()
        object Sell : BuySellType()
    }

    sealed class SubsistingType {
        object Fok : SubsistingType()
        object Ioc : SubsistingType()
        object Rod : SubsistingType()
    }

    /**
     * BoardLot is the only case, so every request built from this type carries BoardLot.
     */
    sealed class MarketUnit {
        object BoardLot : MarketUnit()
    }

    sealed class TransactionType {
        object Money : TransactionType()
        object MarginPurchase : TransactionType()
        object ShortSale : TransactionType()
    }
}

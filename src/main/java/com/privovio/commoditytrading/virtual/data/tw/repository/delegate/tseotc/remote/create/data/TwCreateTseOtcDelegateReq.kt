/*
 * Holds the fields for a create-delegate request; each choice is a sealed class of singleton
 * objects with a fixed Int code, so the allowed values form a closed set.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.delegate.tseotc.remote.create.data

import java.math.BigDecimal

/**
 * Price and volume are BigDecimal, so decimal amounts stay exact with no floating-point rounding.
 */
data class TwCreateTseOtcDelegateReq(
    val accountId: Long,
    val groupId: Long,
    val buySellType: BuySellType,
    val commodityId: String,
    val subsistingType: SubsistingType,
    val delegatePrice: BigDecimal,
    val delegateVolume: BigDecimal,
    val marketUnit: MarketUnit,
    val transactionType : TransactionType
) {

    sealed class TransactionType(val code: Int) {
        /** 現金 */
        object Money : TransactionType(1)

        /** 融資 */
        object MarginPurchase : TransactionType(2)

        /** 融券 */
        object ShortSale : TransactionType(3)
    }

    /**
     * BoardLot, with code 1, is the only unit, so every request carries that value.
     */
    sealed class MarketUnit(val code: Int) {
        /** 整股 */
        object BoardLot : MarketUnit(1)
    }

    sealed class BuySellType(val code: Int) {
        /** 買 */
        object Buy : BuySellType(66)

        /** 賣 */
        object Sell : BuySellType(83)
    }

    sealed class SubsistingType(val code: Int) {
        /** 當日有效 */
        object Rod : SubsistingType(82)

        /** 立即成交否則取消 */
        object Ioc : SubsistingType(73)

        /** 立刻全部成交否則取消 */
        object Fok : SubsistingType(70)
    }
}

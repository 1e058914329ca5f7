/*
 * Response holding at most one success deal order, whose coded fields are typed as sealed objects.
 * Each sealed class maps a numeric code to an object through its companion valueOf, which scans
 * the all list and returns null for any code not listed.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.successdeal.tseotc.remote.getbyid.data

import java.math.BigDecimal

data class TwGetTseOtcSuccessDealByIdRes(
    val successDealOrder: SuccessDealOrder?,
) {

    sealed class MarketUnit(val code: Int) {
        object BoardLot : MarketUnit(1)

        companion object {
            /**
             * valueOf searches only this list, so a subclass left out of it is never matched.
             */
            val all = listOf(BoardLot)

            fun valueOf(code: Int): MarketUnit? {
                return all.firstOrNull { it.code == code }
            }
        }
    }

    sealed class BuySellType(val code: Int) {
        object Buy : BuySellType(66)
        object Sell : BuySellType(83)

        companion object {
            val all = listOf(Buy, Sell)

            /**
             * For example, valueOf(83) gives Sell, while valueOf(0) gives null.
             */
            fun valueOf(code: Int): BuySellType? {
                return all.firstOrNull { it.code == code }
            }
        }
    }

    sealed class TransactionType(val code: Int) {
        object Money : TransactionType(1)
        object MarginPurchase : TransactionType(2)
        object ShortSale : TransactionType(3)

        companion object {
            val all = listOf(Money, MarginPurchase, ShortSale)
            /**
             * There is no All entry here, so valueOf(0) returns null.
             */
            fun valueOf(code: Int): TransactionType? {
                return all.firstOrNull { it.code == code }
            }
        }
    }

    /**
     * Every field is nullable, so an order with missing values can still be represented.
     */
    data class SuccessDealOrder(
        val accountId: Long?,
        val actualCost: BigDecimal?,
        val debitAndCreditCost: BigDecimal?,
        val commodityAveragePrice: BigDecimal?,
        val buySellType: BuySellType?,
        val commodityId: String?,
        val successDealPrice: BigDecimal?,
        val successDealVolume: BigDecimal?,
        val tradingNo: Int?,
        val handingFee: BigDecimal?,
        val delegateId: Long?,
        val remainVolume: BigDecimal?,
        val shortSaleFee: BigDecimal?,
        val successDealSerialNumber: Long?,
        val marketUnit: MarketUnit?,
        val transactionTax: BigDecimal?,
        val successDealTime: Long?,
        val transactionType: TransactionType?,
    )
}

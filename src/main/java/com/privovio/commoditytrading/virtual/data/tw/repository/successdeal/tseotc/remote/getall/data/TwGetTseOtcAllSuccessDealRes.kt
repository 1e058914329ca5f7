package com.privovio.commoditytrading.virtual.data.tw.repository.successdeal.tseotc.remote.getall.data

import java.math.BigDecimal

data class TwGetTseOtcAllSuccessDealRes(
    val successDealList: List<SuccessDealOrder>
) {
    /**
     * Every field is nullable, so callers must handle any value missing from the response.
     */
    data class SuccessDealOrder(
        val accountId: Long?,// Internal account ID
        val actualCost: BigDecimal?,// Actual cost
        val debitAndCreditCost: BigDecimal?,// Debit and credit amount
        val commodityAveragePrice: BigDecimal?,// Commodity average price
        val buySellType: BuySellType?,// Buying and selling type: 66 is buying, 83 is selling
        val commodityId: String?,// The article number of the commodity
        val successDealPrice: BigDecimal?,// The price of an article
        val successDealVolume: BigDecimal?,// Number of transactions
        val tradingNo: Int?,// Agent No.
        val handingFee: BigDecimal?,// Handling fee
        val delegateId: Long?,// Order ID
        val remainVolume: BigDecimal?,// Residual number
        val shortSaleFee: BigDecimal?,// Securities lending fee
        val successDealSerialNumber: Long?,// Serial trade number
        val marketUnit: MarketUnit?,// Market unit: 1 is a board unit.
        val transactionTax: BigDecimal?,// Transaction tax amount
        val successDealTime: Long?,// Transaction time
        val transactionType: TransactionType?// Trading type: 1 cash, 2 loan, 3 short sell
    )

    sealed class BuySellType(val code: Int) {
        object Buy : BuySellType(66)
        object Sell : BuySellType(83)

        companion object {
            fun getAll(): List<BuySellType> = listOf(Buy, Sell)

            /**
             * Returns null for any code other than 66 or 83 instead of throwing. A new code needs
             * its object added to getAll too.
             */
            fun valueOf(code: Int): BuySellType? {
                return getAll().firstOrNull { it.code == code }
            }
        }
    }

    sealed class TransactionType(val code: Int) {
        object Money : TransactionType(1)
        object MarginPurchase : TransactionType(2)
        object ShortSale : TransactionType(3)

        companion object {
            fun getAll(): List<TransactionType> = listOf(Money, MarginPurchase, ShortSale)

            /**
             * Unknown codes map to null. An object declared above but left out of getAll can never
             * be matched here.
             */
            fun valueOf(code: Int): TransactionType? {
                return getAll().firstOrNull { it.code == code }
            }
        }
    }

    sealed class MarketUnit(val code: Int) {
        object BoardLot : MarketUnit(1)

        companion object {
            /**
             * Typed as List<BoardLot> since BoardLot is the only unit. A second unit means
             * widening this to List<MarketUnit>.
             */
            fun getAll(): List<BoardLot> = listOf(BoardLot)

            /**
             * Any code other than 1 yields null.
             */
            fun valueOf(code: Int): MarketUnit? {
                return getAll().firstOrNull { it.code == code }
            }
        }
    }
}

/*
 * Models a response holding a list of inventory entries, each with every field nullable, plus two
 * sealed code types. Each sealed type turns an integer code into one of its singleton objects
 * through valueOf, which searches getAll.
 */
package com.privovio.commoditytrading.virtual.data.tw.repository.inventory.tseotc.remote.getall.data

import java.math.BigDecimal

data class TwGetTseOtcAllInventoryRes(
    val inventoryList: List<Inventory>
) {

    /**
     * Every field may be null, so code reading an entry must handle any value being absent.
     */
    data class Inventory(
        val accountId: Long?,
        val buySellType: BuySellType?,
        val canDelegateVolume: BigDecimal?,
        val commodityId: String?,
        val commodityName: String?,
        val cost: BigDecimal?,
        val createTime: Long?,
        val successDealAveragePrice: BigDecimal?,
        val gainLoss: BigDecimal?,
        val gainLossWithoutFee: BigDecimal?,
        val inventoryVolume: BigDecimal?,
        val nowPrice: BigDecimal?,
        val ror: BigDecimal?,
        val shortSaleFee: BigDecimal?,
        val totalDownPayment: BigDecimal?,
        val transactionTax: BigDecimal?,
        val todaySuccessDealInventoryVolume: BigDecimal?,
        val transactionType: TransactionType?
    )

    sealed class BuySellType(
        val code: Int
    ) {
        object Buy : BuySellType(66)
        object Sell : BuySellType(83)

        companion object {
            fun getAll(): List<BuySellType> {
                return listOf(Buy, Sell)
            }

            /**
             * Returns the first listed object whose code matches, or null for an unlisted code;
             * for example, 83 gives Sell and 0 gives null.
             */
            fun valueOf(code: Int): BuySellType? {
                return getAll().firstOrNull {
                    it.code == code
                }
            }
        }
    }

    sealed class TransactionType(
        val code: Int
    ) {
        object Money : TransactionType(1)
        object MarginPurchase : TransactionType(2)
        object ShortSale : TransactionType(3)

        companion object {
            /**
             * Builds a new list on each call, and valueOf finds only the objects listed here, so
             * any added subtype must be listed too.
             */
            fun getAll(): List<TransactionType> {
                return listOf(Money, MarginPurchase, ShortSale)
            }

            fun valueOf(code: Int): TransactionType? {
                return getAll().firstOrNull {
                    it.code == code
                }
            }
        }
    }
}

package com.privovio.pocket_data.tw.repository.delegate.remote.create.data

import java.math.BigDecimal

/**
 * Declare the request data of create the delegate.
 *
 * @property branchId The branch id of the account.
 * @property account The account number.
 * @property identityCard The identify card.
 * @property sellerNo The seller number.
 * @property commodityId The commodity id.
 * @property priceType The price type.
 *
 * @see PriceType
 *
 * @property buySellType The buy or sell type.
 *
 * @see BuySellType
 *
 * @property apCode The ap code.
 *
 * @see ApCode
 *
 * @property subsistingType The subsisting type.
 *
 * @see SubsistingType
 *
 * @property transactionType The transaction type.
 *
 * @see TransactionType
 *
 * @property price The price.
 * @property volume The volume.
 */
data class TwCreateDelegateReq(
    val branchId: String,
    val account: String,
    val identityCard: String,
    val sellerNo: String,
    val commodityId: String,
    val priceType: PriceType,
    val buySellType: BuySellType,
    val apCode: ApCode,
    val subsistingType: SubsistingType,
    val transactionType: TransactionType,
    val price: BigDecimal?,
    val volume: BigDecimal
) {

    /**
     * Declare the price type.
     *
     * @property code The code of the price type.
     */
    sealed class PriceType(val code: Int) {

        /**
         * Limit price.
         */
        object Limit : PriceType(0)

        /**
         * Unchanged price.
         */
        object Unchanged : PriceType(1)

        /**
         * Limit up price.
         */
        object LimitUp : PriceType(2)

        /**
         * Limit down price.
         */
        object LimitDown : PriceType(3)

        /**
         * Market price.
         */
        object Market : PriceType(4)
    }

    /**
     * Declare the buy or sell type.
     *
     * @property code The code of the buy or sell.
     */
    sealed class BuySellType(val code: Int) {

        /**
         * The buy type.
         */
        object Buy : BuySellType(0)

        /**
         * The sell type.
         */
        object Sell : BuySellType(1)
    }

    /**
     * Declare the ap code.
     *
     * @property code The code of the ap code.
     */
    sealed class ApCode(val code: Int) {

        /**
         * In market board lot.
         */
        object InMarketBoardLot : ApCode(1)

        /**
         * After market board lot.
         */
        object AfterMarketBoardLot : ApCode(2)

        /**
         * After market odd lot.
         */
        object AfterMarketOddLot : ApCode(3)

        /**
         * Emerging board lot.
         */
        object EmergingBoardLot : ApCode(4)

        /**
         * Emerging odd lot.
         */
        object EmergingOddLot : ApCode(5)

        /**
         * In market odd lot.
         */
        object InMarketOddLot : ApCode(6)
    }

    /**
     * Declare the subsisting type.
     *
     * @property code The code of the subsisting type.
     */
    sealed class SubsistingType(val code: String) {

        /**
         * Rod type.
         */
        object Rod : SubsistingType("R")

        /**
         * IOC type.
         */
        object Ioc : SubsistingType("I")

        /**
         * FOK type.
         */
        object Fok : SubsistingType("F")
    }

    /**
     * Declare the transaction type.
     *
     * @property code The code of the transaction type.
     */
    sealed class TransactionType(val code: String) {

        /**
         * Money transaction.
         */
        object Money : TransactionType("0")

        /**
         * Agent margin purchase.
         */
        object AgentMarginPurchase : TransactionType("1")

        /**
         * Agent short sale.
         */
        object AgentShortSale : TransactionType("2")

        /**
         * Margin purchase.
         */
        object MarginPurchase : TransactionType("3")

        /**
         * Short sale.
         */
        object ShortSale : TransactionType("4")

        /**
         * Day trade.
         */
        object DayTrade : TransactionType("A")

    }
}

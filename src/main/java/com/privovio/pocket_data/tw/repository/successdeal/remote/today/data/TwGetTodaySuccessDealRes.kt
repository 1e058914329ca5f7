/*
 * Holds one response: a sequence number and a list of filled orders. Each order keeps raw prices,
 * volumes and date strings next to optional typed codes. Each nested sealed class maps an Int or
 * String code to one of its singleton objects. Its companion's valueOf scans getAll for an equal
 * code and returns null when none matches, which fits the nullable code fields on the order.
 */
package com.privovio.pocket_data.tw.repository.successdeal.remote.today.data

import java.math.BigDecimal

data class TwGetTodaySuccessDealRes(
    val sequenceNo: Int,
    val successDealOrders: List<SuccessDealOrder>
) {
    /**
     * Price and volume must be present, but totalAmount and every code field may be null, so a
     * fill whose code maps to no object can still be held; dealTime and dealDate stay unparsed
     * strings.
     */
    data class SuccessDealOrder(
        val commodityId: String,
        val commodityName: String,
        val tradingMarket: TradingMarket?,
        val buySellType: BuySellType?,
        val price: BigDecimal,
        val volume: BigDecimal,
        val dealTime: String,
        val delegateId: String,
        val apCode: ApCode?,
        val delegateState: DelegateState?,
        val transactionType: TransactionType?,
        val subsistingType: SubsistingType?,
        val totalAmount: BigDecimal?,
        val originalDelegateSource: String,
        val dealDate: String
    )


    /**
     * 交易盤
     */
    sealed class TradingMarket(val code: Int) {
        object Tse : TradingMarket(1)
        object Otc : TradingMarket(2)
        object Emerging : TradingMarket(3)

        companion object {
            /**
             * A fresh list is built on every call; since codes are distinct, list order never
             * changes which object valueOf returns.
             */
            fun getAll(): List<TradingMarket> {
                return listOf(Tse, Otc, Emerging)
            }

            /**
             * Linear lookup by equal code, for example valueOf(2) returns Otc, while valueOf(0) or
             * valueOf(4) returns null.
             */
            fun valueOf(code: Int): TradingMarket? {
                return getAll().find { it.code == code }
            }
        }
    }

    /**
     * 買賣別
     */
    sealed class BuySellType(val code: Int) {
        object Buy : BuySellType(0)
        object Sell : BuySellType(1)

        companion object {
            fun getAll(): List<BuySellType> {
                return listOf(Buy, Sell)
            }

            /**
             * Codes start at 0 here, unlike the other Int code sets, so valueOf(0) is Buy and
             * valueOf(2) is null.
             */
            fun valueOf(code: Int): BuySellType? {
                return getAll().find { it.code == code }
            }
        }
    }

    /**
     * 委託場次別
     */
    sealed class ApCode(val code: Int) {
        object InMarketBoardLot : ApCode(1)
        object AfterMarketBoardLot : ApCode(2)
        object AfterMarketOddLot : ApCode(3)
        object EmergingBoardLot : ApCode(4)
        object EmergingOddLot : ApCode(5)
        object InMarketOddLot : ApCode(6)

        companion object {
            fun getAll(): List<ApCode> {
                return listOf(
                    InMarketBoardLot,
                    AfterMarketBoardLot,
                    AfterMarketOddLot,
                    EmergingBoardLot,
                    EmergingOddLot,
                    InMarketOddLot
                )
            }

            /**
             * Matching is by code, not list position, so valueOf(6) returns InMarketOddLot even
             * though it is declared last after the emerging codes.
             */
            fun valueOf(code: Int): ApCode? {
                return getAll().find { it.code == code }
            }
        }
    }

    /**
     * 委託單的狀態
     */
    sealed class DelegateState(val code: Int) {
        object Reserve : DelegateState(1)
        object InMarket : DelegateState(2)

        companion object {
            fun getAll(): List<DelegateState> {
                return listOf(Reserve, InMarket)
            }

            /**
             * Only 1 and 2 resolve; valueOf(3) returns null.
             */
            fun valueOf(code: Int): DelegateState? {
                return getAll().find { it.code == code }
            }
        }
    }

    /**
     * 交易類別
     */
    sealed class TransactionType(val code: String) {
        object MoneyStock : TransactionType("0")
        object AgentMarginPurchase : TransactionType("1")
        object AgentShortSale : TransactionType("2")
        object MarginPurchase : TransactionType("3")
        object ShortSale : TransactionType("4")
        object MoneyStockDayTrade : TransactionType("A")

        /**
         * Codes are strings that mix digits and a letter, so callers must pass "3" rather than the
         * number 3.
         */
        companion object {
            fun getAll(): List<TransactionType> {
                return listOf(
                    MoneyStock,
                    AgentMarginPurchase,
                    AgentShortSale,
                    MarginPurchase,
                    ShortSale,
                    MoneyStockDayTrade
                )
            }

            /**
             * String equality is exact and case-sensitive: valueOf("A") gives MoneyStockDayTrade,
             * while "a" or " A" gives null.
             */
            fun valueOf(code: String): TransactionType? {
                return getAll().find { it.code == code }
            }
        }
    }

    /**
     * 委託條件
     */
    sealed class SubsistingType(val code: String) {
        /**R 當日有效單(Rest of day)*/
        object Rod : SubsistingType("R")

        /**I 立即成交或取消(Immediate or cancel)*/
        object Ioc : SubsistingType("I")

        /**F 全部成交或取消(Fill or kill)*/
        object Fok : SubsistingType("F")

        companion object {
            fun getAll(): List<SubsistingType> {
                return listOf(Rod, Ioc, Fok)
            }

            /**
             * Exact match on a one-letter code: valueOf("F") returns Fok, while "f" or an empty
             * string returns null.
             */
            fun valueOf(code: String): SubsistingType? {
                return getAll().find { it.code == code }
            }
        }
    }
}

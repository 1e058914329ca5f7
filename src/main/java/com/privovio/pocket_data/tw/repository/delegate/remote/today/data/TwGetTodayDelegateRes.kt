/*
 * Models a response holding a sequence number and a list of order records for the current day.
 * Nested sealed classes turn raw codes into fixed singleton objects, and each object carries one
 * Int or String code. Each sealed class has a companion valueOf that searches its all list, so an
 * unknown code yields null rather than an error. The DelegateOrder record keeps each of these
 * typed values as a nullable field, next to plain strings and BigDecimal amounts.
 */
package com.privovio.pocket_data.tw.repository.delegate.remote.today.data

import java.math.BigDecimal

/**
 * Data class equality covers both properties, so two responses are equal only when the sequence
 * numbers match and the order lists hold equal records in the same order; an empty list is
 * allowed.
 */
data class TwGetTodayDelegateRes(
    /**
     * 序列號
     */
    val sequenceNo: Int,
    /**
     * 當日委託資料集合
     */
    val delegateOrders: List<DelegateOrder>
) {
    /**
     * Codes run 0 to 4 with no gaps and no repeats, so valueOf finds at most one object:
     * valueOf(4) returns Market, while valueOf(5) or valueOf(-1) returns null.
     */
    sealed class PriceType(val code: Int) {
        object Limit : PriceType(0)
        object Unchanged : PriceType(1)
        object LimitUp : PriceType(2)
        object LimitDown : PriceType(3)
        object Market : PriceType(4)

        companion object {
            /**
             * Scans all in order with find and returns the first object whose code matches, or
             * null when none does; it never throws, unlike the valueOf of an enum.
             */
            fun valueOf(code: Int): PriceType? {
                return this.all.find { it.code == code }
            }

            /**
             * A getter, so every access builds a fresh list; an object added to the sealed class
             * but left out here can never be returned by valueOf.
             */
            val all: List<PriceType>
                get() = listOf(
                    Limit,
                    Unchanged,
                    LimitUp,
                    LimitDown,
                    Market
                )
        }
    }

    /**
     * Codes start at 1, so a code of 0 gives null from valueOf rather than either state.
     */
    sealed class DelegateState(val code: Int) {
        object Reserve : DelegateState(1)
        object InMarket : DelegateState(2)

        companion object {
            fun valueOf(code: Int): DelegateState? {
                return this.all.find { it.code == code }
            }

            val all: List<DelegateState>
                get() = listOf(
                    Reserve,
                    InMarket
                )
        }
    }

    /**
     * A code other than 1 or 2 gives null, which is distinct from CanNot, so callers must handle a
     * null result separately from CanNot.
     */
    sealed class CanCancel(val code: Int) {
        object Can : CanCancel(1)
        object CanNot : CanCancel(2)

        companion object {
            fun valueOf(code: Int): CanCancel? {
                return all.find { it.code == code }
            }

            val all: List<CanCancel>
                get() = listOf(
                    Can,
                    CanNot
                )
        }
    }

    /**
     * Only 0 and 1 are mapped; valueOf(2) returns null.
     */
    sealed class BuySellType(val code: Int) {
        object Buy : BuySellType(0)
        object Sell : BuySellType(1)

        companion object {
            fun valueOf(code: Int): BuySellType? {
                return this.all.find { it.code == code }
            }

            val all: List<BuySellType>
                get() = listOf(
                    Buy,
                    Sell
                )
        }
    }

    /**
     * Codes 1 to 6 appear in numeric order in all, so valueOf(6) returns InMarketOddLot and
     * valueOf(7) returns null.
     */
    sealed class ApCode(val code: Int) {
        object InMarketBoardLot : ApCode(1)
        object AfterMarketBoardLot : ApCode(2)
        object AfterMarketOddLot : ApCode(3)
        object EmergingBoardLot : ApCode(4)
        object EmergingOddLot : ApCode(5)
        object InMarketOddLot : ApCode(6)

        companion object {
            fun valueOf(code: Int): ApCode? {
                return this.all.find { it.code == code }
            }

            val all: List<ApCode>
                get() = listOf(
                    InMarketBoardLot,
                    AfterMarketBoardLot,
                    AfterMarketOddLot,
                    EmergingBoardLot,
                    EmergingOddLot,
                    InMarketOddLot
                )
        }
    }

    /**
     * Codes are Strings, so valueOf matches by exact, case-sensitive equality: valueOf("A")
     * returns MoneyStockDayTrade, but "a", or " 1" with a leading space, returns null.
     */
    sealed class TransactionType(val code: String) {
        object MoneyStock : TransactionType("0")
        object AgentMarginPurchase : TransactionType("1")
        object AgentShortSale : TransactionType("2")
        object MarginPurchase : TransactionType("3")
        object ShortSale : TransactionType("4")
        object MoneyStockDayTrade : TransactionType("A")

        companion object {
            fun valueOf(code: String): TransactionType? {
                return this.all.find { it.code == code }
            }

            val all: List<TransactionType>
                get() = listOf(
                    MoneyStock,
                    AgentMarginPurchase,
                    AgentShortSale,
                    MarginPurchase,
                    ShortSale,
                    MoneyStockDayTrade
                )
        }
    }

    /**
     * Codes 1 to 3; valueOf(0) or valueOf(4) returns null.
     */
    sealed class TradingMarket(val code: Int) {
        object Tse : TradingMarket(1)
        object Otc : TradingMarket(2)
        object Emerging : TradingMarket(3)

        companion object {
            fun valueOf(code: Int): TradingMarket? {
                return this.all.find { it.code == code }
            }

            val all: List<TradingMarket>
                get() = listOf(
                    Tse,
                    Otc,
                    Emerging
                )
        }
    }

    /**
     * Single-letter String codes are matched case-sensitively, so valueOf("R") returns Rod while
     * valueOf("r") returns null.
     */
    sealed class SubsistingType(val code: String) {
        object Rod : SubsistingType("R")
        object Ioc : SubsistingType("I")
        object Fok : SubsistingType("F")

        companion object {
            fun valueOf(code: String): SubsistingType? {
                return this.all.find { it.code == code }
            }

            val all: List<SubsistingType>
                get() = listOf(
                    Rod,
                    Ioc,
                    Fok
                )
        }
    }

    /**
     * Every coded field is nullable, which fits valueOf returning null for unknown codes; the
     * other fields are non-null. Data class equality compares amounts with BigDecimal.equals,
     * which also checks scale, so records that differ only in 10.0 versus 10.00 for a price or
     * volume are not equal.
     */
    data class DelegateOrder(
        /**
         * 商品代碼
         */
        val commodityId: String,
        /**
         * 商品名稱
         */
        val commodityName: String,
        /**
         * 國內 市場
         */
        val tradingMarket: TradingMarket?,
        /**
         * 原始委託日期
         */
        val originalWorkDateDate: String,
        /**
         * 原始委託日期
         */
        val originalOrderDate: String,
        /**
         * 原始委託時間
         */
        val originalOrderTime: String,
        /**
         * 委託狀態
         */
        val delegateState: DelegateState?,
        /**
         * 委託書代號
         */
        val delegateId: String,
        /**
         * 預約號碼
         */
        val reserveId: String,
        /**
         * 買賣別
         */
        val buySellType: BuySellType?,
        /**
         * 盤別
         */
        val apCode: ApCode?,
        /**
         * 價格種類
         */
        val priceType: PriceType?,
        /**
         * 交易類別
         */
        val transactionType: TransactionType?,
        /**
         * 委託價格
         */
        val delegatePrice: BigDecimal,
        /**
         * 委託數量
         */
        val originalDelegateVolume: BigDecimal,
        /**
         * 已成交數量
         */
        val hasDealVolume: BigDecimal,
        /**
         * 已取消數量
         */
        val hasCanceledVolume: BigDecimal,
        /**
         * 是否可刪單
         */
        val canCancel: CanCancel?,
        /**
         * 委託條件
         */
        val subsistingType: SubsistingType?,
        /**
         * 成交均價
         */
        val dealAveragePrice: BigDecimal,
        /**
         * 最近異動時間
         */
        val changeTime: String,
        /**
         * 新制代碼
         */
        val codeTDCC: String,
        /**
         * 新制說明
         */
        val messageTDCC: String,
        /**
         * 原券商下單來源
         */
        val originalDelegateSource: String,
        /**
         * 券商下單來源
         */
        val delegateSource: String
    )
}

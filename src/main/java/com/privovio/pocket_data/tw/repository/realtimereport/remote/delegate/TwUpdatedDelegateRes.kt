/*
 * Holds one updated order record for a Taiwan stock account, pairing plain string and BigDecimal
 * fields with nullable typed fields drawn from nested sealed classes. Each nested sealed class
 * fixes a closed set of singleton objects that each carry the wire code they stand for. Its
 * companion offers an all list and a valueOf lookup that turns a raw code into the matching
 * object, or null when nothing matches. A typed field can therefore be null whether its code was
 * absent or simply unknown, so readers of this record must handle null for each such field.
 */
package com.privovio.pocket_data.tw.repository.realtimereport.remote.delegate

import java.math.BigDecimal

/**
 * @param isDeleteByTDCC 是否被證交所刪單
 * @param volumeBeforeChange 異動前
 * @param statusCode 處理結果代碼
 * @param statusMessage 資料處理結果文字
 */
data class TwUpdatedDelegateRes(
    val branchId: String,
    val account: String,
    val commodityId: String,
    val originalOrderDate: String,
    val originalOrderTime: String,
    val reserveId: String?,
    val delegatePrice: BigDecimal?,
    val originalDelegateVolume: BigDecimal?,
    val hasDealVolume: BigDecimal?,
    val hasCanceledVolume: BigDecimal?,
    val volumeAfterChange: BigDecimal?,
    val delegateState: DelegateState?,
    val delegateId: String?,
    val tradingMarket: TradingMarket?,
    val priceType: PriceType?,
    val buySellType: BuySellType?,
    val apCode: ApCode?,
    val transactionType: TransactionType?,
    val canCancel: Boolean,
    val subsistingType: SubsistingType?,
    val delegateActionType: DelegateActionType?,
    val emergingTransactionType: EmergingTransactionType?,
    val isDeleteByTDCC: Boolean,
    val volumeBeforeChange: BigDecimal?,
    val originalDelegateSource: String,
    val statusCode: String,
    val statusMessage: String,
    val commodityName: String
) {
    /**
     * Integer codes here start at 1, so valueOf(0) finds nothing and returns null.
     */
    sealed class DelegateState(val code: Int) {
        object Reserve : DelegateState(code = 1)
        object InMarket : DelegateState(code = 2)

        companion object {
            /**
             * The getter builds a fresh list on every access, so each lookup allocates anew; list
             * order decides which object find returns first if two ever shared a code.
             */
            val all: List<DelegateState> get() = listOf(Reserve, InMarket)
            /**
             * Runs a linear search over all; for example valueOf(2) yields InMarket and valueOf(3)
             * yields null.
             */
            fun valueOf(code: Int): DelegateState? = all.find { it.code == code }
        }
    }

    /**
     * Tse, Otc and Emerging take codes 1 to 3; any other integer maps to null through valueOf.
     */
    sealed class TradingMarket(val code: Int) {
        object Tse : TradingMarket(code = 1)
        object Otc : TradingMarket(code = 2)
        object Emerging : TradingMarket(code = 3)

        companion object {
            val all: List<TradingMarket> get() = listOf(Tse, Otc, Emerging)
            fun valueOf(code: Int): TradingMarket? = all.find { it.code == code }
        }
    }

    /**
     * Unlike the market codes, price types start at 0, so valueOf(0) gives Limit rather than null.
     */
    sealed class PriceType(val code: Int) {
        object Limit : PriceType(0)
        object Unchanged : PriceType(1)
        object LimitUp : PriceType(2)
        object LimitDown : PriceType(3)
        object Market : PriceType(4)

        companion object {
            val all: List<PriceType> get() = listOf(Limit, Unchanged, LimitUp, LimitDown, Market)

            fun valueOf(code: Int): PriceType? {
                return all.find { it.code == code }
            }
        }
    }

    /**
     * Buy is 0 and Sell is 1; valueOf(2) or any negative code returns null.
     */
    sealed class BuySellType(val code: Int) {
        object Buy : BuySellType(code = 0)
        object Sell : BuySellType(code = 1)

        companion object {
            val all: List<BuySellType> get() = listOf(Buy, Sell)
            fun valueOf(code: Int): BuySellType? {
                return all.find { it.code == code }
            }
        }
    }

    sealed class ApCode(val code: Int) {
        /**
         * 普通股 盤中交易 整股
         */
        object InMarketBoardLot : ApCode(code = 1)

        /**
         * 普通股 盤後交易 整股
         */
        object AfterMarketBoardLot : ApCode(code = 2)

        /**
         * 普通股 盤後交易 零股
         */
        object AfterMarketOddLot : ApCode(code = 3)

        /**
         * 興櫃個股 定期買賣 整股
         */
        object EmergingBoardLot : ApCode(code = 4)

        /**
         * 興櫃個股 定期買賣 零股
         */
        object EmergingOddLot : ApCode(code = 5)

        /**
         * 普通股 盤中交易 零股
         */
        object InMarketOddLot : ApCode(code = 6)

        companion object {
            /**
             * Matches the code with an explicit when over the six objects instead of searching
             * all, so an object added later must go both here and into all for the two to agree;
             * valueOf(6) gives InMarketOddLot, while valueOf(7) gives null.
             */
            fun valueOf(code: Int): ApCode? {
                return when (code) {
                    InMarketBoardLot.code -> InMarketBoardLot
                    AfterMarketBoardLot.code -> AfterMarketBoardLot
                    AfterMarketOddLot.code -> AfterMarketOddLot
                    EmergingBoardLot.code -> EmergingBoardLot
                    EmergingOddLot.code -> EmergingOddLot
                    InMarketOddLot.code -> InMarketOddLot
                    else -> null
                }
            }

            /**
             * Lists the objects in code order 1 to 6, the same order as the when branches above.
             */
            val all: List<ApCode>
                get() = listOf(
                    InMarketBoardLot,
                    AfterMarketBoardLot,
                    AfterMarketOddLot,
                    EmergingBoardLot,
                    EmergingOddLot,
                    InMarketOddLot,
                )
        }
    }

    /**
     * 0:現賣 1:現買 2:融劵賣 3:融資買 4:資劵賣 5:證金現賣 6:非代理營業員融劵賣 7:現股當沖賣 8:適當性自營專用交易帳號現賣 A:現股當沖買 B:證金現買 C:非代理營業員融資買 D:證金融資買 E:適當性自營專用交易帳號現買 F:融資先賣後買
     */
    sealed class TransactionType(val code: String) {
        /**
         * 現賣
         */
        object MoneyStock : TransactionType(code = "0")

        /**
         * 現買
         */
        object AgentMarginPurchase : TransactionType(code = "1")

        /**
         * 融券賣
         */
        object AgentShortSale : TransactionType(code = "2")

        /**
         * 融資買
         */
        object MarginPurchase : TransactionType(code = "3")

        /**
         * 資券賣
         */
        object ShortSale : TransactionType(code = "4")

        /**
         * 現股當沖買
         */
        object MoneyStockDayTrade : TransactionType(code = "A")

        companion object {
            /**
             * Holds six objects, so only the codes "0" to "4" and "A" resolve; any other code
             * named in the class comment, such as "5" or "F", yields null from valueOf.
             */
            val all: List<TransactionType>
                get() = listOf(
                    MoneyStock,
                    AgentMarginPurchase,
                    AgentShortSale,
                    MarginPurchase,
                    ShortSale,
                    MoneyStockDayTrade
                )

            /**
             * Compares strings exactly, so lowercase "a" or a padded " A" yields null rather than
             * MoneyStockDayTrade.
             */
            fun valueOf(code: String): TransactionType? {
                return all.find { it.code == code }
            }
        }
    }

    /**
     * R: 用在一般股票交易，表示當日有效
     * F: 用在一般股票交易，表示立即成交否則取消，也就是全部成交或立即全部取消，但仍可部份成交，部份取消之用意
     * I: 用在一般股票交易，表示立即成交，否則取消，也就是全部成交或立即部份取消
     */
    sealed class SubsistingType(val code: String) {
        /**
         * Codes are single uppercase letters; valueOf("R") gives Rod, while "r" gives null because
         * matching is case-sensitive.
         */
        object Rod : SubsistingType(code = "R")
        object Ioc : SubsistingType(code = "I")
        object Fok : SubsistingType(code = "F")

        companion object {
            val all: List<SubsistingType> get() = listOf(Rod, Ioc, Fok)

            fun valueOf(code: String): SubsistingType? {
                return all.find { it.code == code }
            }
        }
    }

    /**
     * O: 新增
     * M: 更改
     * C: 刪單
     * R: 刪單補單(刪後補)
     */
    sealed class DelegateActionType(val code: String) {
        /**
         * Each object's code follows the class comment, so "R", described there as
         * delete-then-resubmit, is carried here by ChangePrice.
         */
        object Create : DelegateActionType(code = "O")
        object ChangeVolume : DelegateActionType(code = "M")
        object Delete : DelegateActionType(code = "C")
        object ChangePrice : DelegateActionType(code = "R")

        companion object {
            val all: List<DelegateActionType> get() = listOf(Create, ChangeVolume, Delete, ChangePrice)

            fun valueOf(code: String): DelegateActionType? {
                return all.find { it.code == code }
            }
        }
    }

    /**
     * 1: 盤中零股-餘股盤中
     * 3: 零股-Tick單
     */
    sealed class EmergingTransactionType(val code: Int) {
        /**
         * Codes are 1 and 3 with no object for 2, so valueOf(2) returns null.
         */
        object Balance : EmergingTransactionType(code = 1)
        object Tick : EmergingTransactionType(code = 3)

        companion object {
            val all: List<EmergingTransactionType> get() = listOf(Balance, Tick)

            fun valueOf(code: Int): EmergingTransactionType? {
                return all.find { it.code == code }
            }
        }
    }
}

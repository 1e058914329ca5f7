/*
 * Carries one filled-deal notification as an immutable data class whose nested sealed classes turn
 * raw wire codes into singleton objects. Each sealed class keeps its code in a constructor
 * property. Its companion lists the singletons in getAll, and valueOf scans that list for an exact
 * code match. A code with no match yields null, which the nullable properties can hold. Integer
 * codes and string codes are kept apart, so a lookup needs the matching argument type.
 */
package com.privovio.pocket_data.tw.repository.realtimereport.remote.successdeal

import java.math.BigDecimal

/**
 *帳上成交通知
 */
data class TwUpdatedSuccessDealRes(
    /**
     * ID
     */
    val branchId: String,
    /**
     * 委託帳號
     */
    val account: String,
    /**
     * 委託單號
     */
    val delegateId: String,
    /**
     * 商品代碼
     */
    val commodityId: String,
    /**
     * 交易所
     */
    val tradingMarket: TradingMarket?,
    /**
     * 買賣別
     */
    val buySellType: BuySellType?,
    /**
     * 交易價格
     */
    val price: BigDecimal?,
    /**
     * 數量
     */
    val volume: BigDecimal?,
    /**
     * 成交時間
     */
    val dealTime: String,
    /**
     * 交易別
     */
    val apCode: ApCode?,
    /**
     * 成交總金額
     */
    val totalAmount: BigDecimal?,

    /**
     * 交易型態
     */
    val transactionType: TransactionType?,
    /**
     * 委託存活型態
     */
    val subsistingType: SubsistingType?,


    /**
     * 原始委託單編號
     */
    val originalDelegateSource: String,

    /**
     * 商品名稱
     */
    val commodityName: String
) {
    /**
     * Codes run from 1 to 6, but InMarketOddLot takes 6 rather than following InMarketBoardLot, so
     * lookup goes by code and not by declaration order: valueOf(6) gives InMarketOddLot, while
     * valueOf(0) or valueOf(7) gives null.
     */
    sealed class ApCode(val code: Int) {
        object InMarketBoardLot : ApCode(1)
        object AfterMarketBoardLot : ApCode(2)
        object AfterMarketOddLot : ApCode(3)
        object EmergingBoardLot : ApCode(4)
        object EmergingOddLot : ApCode(5)
        object InMarketOddLot : ApCode(6)

        companion object {
            /**
             * A new list is built on each call, and its order is the order valueOf searches in. An
             * object added to the sealed class but left out here can never be returned by valueOf.
             */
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
             * Linear search through getAll. If two objects ever shared a code, find would return
             * the one listed first.
             */
            fun valueOf(code: Int): ApCode? {
                return getAll().find { it.code == code }
            }
        }
    }

    /**
     * Unlike the other integer codes here, this one starts at 0: Buy is 0 and Sell is 1, so
     * valueOf(2) returns null.
     */
    sealed class BuySellType(val code: Int) {
        object Buy : BuySellType(0)
        object Sell : BuySellType(1)

        companion object {
            fun getAll(): List<BuySellType> {
                return listOf(Buy, Sell)
            }

            fun valueOf(code: Int): BuySellType? {
                return getAll().find { it.code == code }
            }
        }
    }

    /**
     * Codes 1 to 3 map to Tse, Otc and Emerging in that order. Any other integer looks up to null.
     */
    sealed class TradingMarket(val code: Int) {
        object Tse : TradingMarket(1)
        object Otc : TradingMarket(2)
        object Emerging : TradingMarket(3)

        companion object {
            fun getAll(): List<TradingMarket> {
                return listOf(Tse, Otc, Emerging)
            }

            fun valueOf(code: Int): TradingMarket? {
                return getAll().find { it.code == code }
            }
        }
    }

    /**
     * Same lookup pattern as the classes above, with two codes, 1 and 2.
     */
    sealed class DelegateState(val code: Int) {
        object Reserve : DelegateState(1)
        object InMarket : DelegateState(2)

        companion object {
            fun getAll(): List<DelegateState> {
                return listOf(Reserve, InMarket)
            }

            fun valueOf(code: Int): DelegateState? {
                return getAll().find { it.code == code }
            }
        }
    }
    /**
     * Codes are strings compared with ==, so a match must be exact and case-sensitive: "A" finds
     * MoneyStockDayTrade, but "a" or "00" finds nothing.
     */
    sealed class TransactionType(val code: String) {
        object MoneyStock : TransactionType("0")
        object AgentMarginPurchase : TransactionType("1")
        object AgentShortSale : TransactionType("2")
        object MarginPurchase : TransactionType("3")
        object ShortSale : TransactionType("4")

        /**
         * 現股當沖
         */
        object MoneyStockDayTrade : TransactionType("A")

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

            fun valueOf(code: String): TransactionType? {
                return getAll().find { it.code == code }
            }
        }
    }
    /**
     * Single uppercase letters. valueOf("R") returns Rod, while "r" or "ROD" returns null.
     */
    sealed class SubsistingType(val code: String) {
        object Rod : SubsistingType("R")
        object Ioc : SubsistingType("I")
        object Fok : SubsistingType("F")

        companion object {
            fun getAll(): List<SubsistingType> {
                return listOf(Rod, Ioc, Fok)
            }

            fun valueOf(code: String): SubsistingType? {
                return getAll().find { it.code == code }
            }
        }
    }


}

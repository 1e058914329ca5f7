/*
 * Models one response of a commodity information query: a sequence number, a DataColumn holding a
 * date and a count, and a list of Commodity rows. Each Commodity carries prices, volumes and
 * margin and short-sale settings as BigDecimal and String values, plus several coded fields typed
 * as nullable sealed classes. Each sealed class pairs a fixed set of singleton objects with a
 * short code. Its companion valueOf maps a raw code back to an object by scanning getAll, and
 * returns null for any code not listed, which matches the nullable coded fields in Commodity.
 * Nothing here holds mutable state.
 */
package com.privovio.pocket_data.tw.repository.commodity.remote.information.data

import java.math.BigDecimal

/**
 * As a data class it gets value-based equals, hashCode, copy and toString over all three
 * properties. No check ties dataColumn.count to the size of commodities, and commodities may be
 * empty.
 */
data class TwGetCommodityInformationRes(
    val sequenceNo: Int,
    val dataColumn: DataColumn,
    val commodities: List<Commodity>
) {
    /**
     * The date stays a raw String and count a plain Int. Nothing here parses or validates either
     * value.
     */
    data class DataColumn(
        val date: String,
        val count: Int
    )

    /**
     * Prices, percentages and the stop dates are non-null and must be present when an instance is
     * built. The coded flags, quotas, volumes and remaining counts are nullable. The crbstop,
     * crsstop, dbbstop and dbsstop values are nullable Strings with no sealed-class mapping, so
     * callers read them as raw text.
     */
    data class Commodity(
        /**
         * 商品代碼
         */
        val commodityId: String,
        /**
         * 商品名稱
         */
        val commodityName: String,
        /**
         * 交易市場
         */
        val tradingMarket: TradingMarket?,
        /**
         * 市價單位口數
         */
        val marketUnitVolume: BigDecimal,
        /**
         * 參考價
         */
        val referencePrice: BigDecimal,
        /**
         * 市場現價
         */
        val realtimePrice: BigDecimal,
        /**
         * 漲停價
         */
        val limitUp: BigDecimal,
        /**
         * 跌停價
         */
        val limitDown: BigDecimal,
        /**
         * 是否可當沖
         */
        val dayTradeFlag: DayTradeFlag?,
        /**
         * 信用商品融資融券辦理券商
         */
        val marginCompany: MarginCompany?,
        /**
         * 信用交易當沖註記
         */
        val creditDayTradeFlag: String,
        val crbstop: String?,
        val crsstop: String?,
        /**
         * 停止融資起始日期
         */
        val stopMarginPurchaseStartDate: String,
        /**
         * 停止融資終止日期
         */
        val stopMarginPurchaseEndDate: String,
        /**
         * 融資總配額（張）
         */
        val totalMarginPurchaseQuota: BigDecimal?,
        /**
         * 融資資格
         */
        val marginPurchaseFlag: MarginPurchaseFlag?,
        /**
         * 融資比率(%)
         */
        val marginPurchasePercentage: BigDecimal,
        val dbbstop: String?,
        val dbsstop: String?,
        /**
         * 停止融券起始日期
         */
        val stopShortSaleStartDate: String,
        /**
         * 停止融券終止日期
         */
        val stopShortSaleEndDate: String,
        /**
         * 融券總配額(張)
         */
        val totalShortSaleQuota: BigDecimal?,
        /**
         * 融券資格
         */
        val shortSaleFlag: ShortSaleFlag?,
        /**
         * 融券比率(%)
         */
        val shortSalePercentage: BigDecimal,
        /**
         * 融券價格限制旗標
         */
        val shortSalePriceLimitFlag: ShortSalePriceLimitFlag?,
        /**
         * 警示註記
         */
        val warningFlag: WarningFlag?,
        /**
         * 單量
         */
        val singleVolume: BigDecimal?,
        /**
         * 累量
         */
        val accumulateVolume: BigDecimal?,
        /**
         * 預收款券成數
         */
        val advanceReceiptPercentage: BigDecimal,
        /**
         * 商品全名
         */
        val commodityFullName: String,
        /**
         * 剩餘融資數量
         */
        val remainMarginPurchaseCount: BigDecimal?,
        /**
         * 剩餘融券數量
         */
        val remainShortSaleCount: BigDecimal?,
        /**
         * 當沖現股先賣或融券總額度
         */
        val totalDayTradeSellOrShortSaleQuota: BigDecimal?,
        /**
         * 當沖現股先賣或融券剩餘額度
         */
        val remainDayTradeSellOrShortSaleQuota: BigDecimal?
    )

    /**
     * Codes are compared exactly and case-sensitively, so "h" or "H " resolves to null rather than
     * Tse.
     */
    sealed class TradingMarket(val code: String) {
        object Tse : TradingMarket("H")
        object Otc : TradingMarket("O")
        object Emerging : TradingMarket("R")
        companion object {
            /**
             * getAll builds a new list on every call, in declaration order. valueOf finds objects
             * only through this list, so a newly added object must also be listed here, or valueOf
             * will never return it.
             */
            fun getAll(): List<TradingMarket> {
                return listOf(
                    Tse,
                    Otc,
                    Emerging
                )
            }

            fun valueOf(
                code: String
            ): TradingMarket? {
                // find returns the first object whose code matches. For example, valueOf("O")
                // walks Tse and then reaches Otc, while valueOf("") matches nothing and returns
                // null.
                return getAll().find { it.code == code }
            }
        }
    }

    /**
     * Works like TradingMarket: valueOf("X") returns Bidirectional, and any code outside Y, N and
     * X returns null.
     */
    sealed class DayTradeFlag(val code: String) {
        /**
         * 可先買後賣
         */
        object CanBuyBeforeSell : DayTradeFlag("Y")

        /**
         * 不可當沖
         */
        object Cannot : DayTradeFlag("N")

        /**
         * 即可雙向交易
         */
        object Bidirectional : DayTradeFlag("X")

        companion object {
            fun getAll(): List<DayTradeFlag> {
                return listOf(
                    CanBuyBeforeSell,
                    Cannot,
                    Bidirectional
                )
            }

            fun valueOf(
                code: String
            ): DayTradeFlag? {
                return getAll().find { it.code == code }
            }
        }
    }

    /**
     * The codes are digit strings matched as whole strings, so "1" gives YuanTa while "01" or " 1"
     * gives null.
     */
    sealed class MarginCompany(val code: String) {
        object Pocket : MarginCompany("0")
        object YuanTa : MarginCompany("1")
        object HuanHua : MarginCompany("2")

        companion object {
            fun getAll(): List<MarginCompany> {
                return listOf(
                    Pocket,
                    YuanTa,
                    HuanHua
                )
            }

            fun valueOf(
                code: String
            ): MarginCompany? {
                return getAll().find { it.code == code }
            }
        }
    }

    /**
     * This uses the same codes as ShortSaleFlag, but the two are separate types. A value parsed
     * for one field cannot be assigned to the other.
     */
    sealed class MarginPurchaseFlag(val code: String) {
        object Exchange : MarginPurchaseFlag("$")
        object Custom : MarginPurchaseFlag("C")

        companion object {
            fun getAll(): List<MarginPurchaseFlag> {
                return listOf(
                    Exchange,
                    Custom
                )
            }

            fun valueOf(
                code: String
            ): MarginPurchaseFlag? {
                return getAll().find { it.code == code }
            }
        }
    }

    /**
     * Its valueOf resolves codes independently of MarginPurchaseFlag's, even for the identical "$"
     * and "C".
     */
    sealed class ShortSaleFlag(val code: String) {
        /**
         * 交易所調整
         */
        object Exchange : ShortSaleFlag("$")

        /**
         * 券商設定
         */
        object Custom : ShortSaleFlag("C")

        companion object {
            fun getAll(): List<ShortSaleFlag> {
                return listOf(
                    Exchange,
                    Custom
                )
            }

            fun valueOf(
                code: String
            ): ShortSaleFlag? {
                return getAll().find { it.code == code }
            }
        }
    }

    /**
     * Only "0" and "1" resolve. Any other string, including an empty one, yields null.
     */
    sealed class ShortSalePriceLimitFlag(val code: String) {
        object LimitMarketOpenPriceFlag : ShortSalePriceLimitFlag("0")
        object NoLimitMarketOpenPriceFlag : ShortSalePriceLimitFlag("1")

        companion object {
            fun getAll(): List<ShortSalePriceLimitFlag> {
                return listOf(
                    LimitMarketOpenPriceFlag,
                    NoLimitMarketOpenPriceFlag
                )
            }

            fun valueOf(
                code: String
            ): ShortSalePriceLimitFlag? {
                return getAll().find { it.code == code }
            }
        }
    }

    /**
     * Each commodity holds at most one WarningFlag. valueOf compares the whole string, so a
     * combined code such as "AB" returns null rather than two flags.
     */
    sealed class WarningFlag(val code: String) {
        object MarginTradeBuyPause : WarningFlag("A")
        object ShortSalePause : WarningFlag("B")
        object CashRepayment : WarningFlag("C")
        object FullCashDeliveryStock : WarningFlag("D")
        object WarningStock : WarningFlag("W")

        companion object {
            fun getAll(): List<WarningFlag> {
                return listOf(
                    MarginTradeBuyPause,
                    ShortSalePause,
                    CashRepayment,
                    FullCashDeliveryStock,
                    WarningStock
                )
            }

            /**
             * This is a linear scan over the five listed objects. If a code were ever duplicated,
             * the object listed earlier in getAll would win.
             */
            fun valueOf(
                code: String
            ): WarningFlag? {
                return getAll().find { it.code == code }
            }
        }
    }
}

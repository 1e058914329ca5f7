/*
 * Models an inventory-detail response as a sequence number plus a list of per-commodity holdings,
 * where every volume is a nullable BigDecimal so a missing figure stays distinct from zero. A
 * detail's trading market is a closed set of three objects, which can be looked up from an integer
 * code.
 */
package com.privovio.pocket_data.tw.repository.inventory.remote.detail.data

import java.math.BigDecimal

data class TwGetInventoryDetailRes(
    val sequenceNo: Int,
    val details: List<Detail>
) {
    /**
     * Holdings for one commodity; commodityId is its only non-null field, so callers must handle
     * null for every volume and for the market.
     */
    data class Detail(
        val commodityId: String,
        val moneyStockVolume: BigDecimal?,
        val marginPurchaseVolume: BigDecimal?,
        val shortSellVolume: BigDecimal?,
        val tradingMarket: TradingMarket?,
        val moneyStockBoardLotVolume: BigDecimal?,
        val moneyStockOddLotVolume: BigDecimal?,
        val commodityTradingUnit: BigDecimal?,
        val realtimeTDCCBoardLotMoneyStockVolume: BigDecimal?,
        val realtimeTDCCOddLotMoneyStockVolume: BigDecimal?,
        val realtimeMarginPurchaseVolume: BigDecimal?,
        val realtimeShortSaleVolume: BigDecimal?,
        val todayTDCCDelegateBuyMoneyStockBoardLotVolume: BigDecimal?,
        val todayTDCCDelegateBuyMoneyStockOddLotVolume: BigDecimal?,
        val todayDelegateBuyMarginPurchaseVolume: BigDecimal?,
        val todayDelegateBuyShortSaleVolume: BigDecimal?,
        val todayTDCCDelegateSellMoneyStockBoardLotVolume: BigDecimal?,
        val todayTDCCDelegateSellMoneyStockOddLotVolume: BigDecimal?,
        val todayDelegateSellMarginPurchaseVolume: BigDecimal?,
        val todayDelegateSellShortSaleVolume: BigDecimal?,
        val todayTDCCSuccessDealBuyMoneyStockBoardLotVolume: BigDecimal?,
        val todayTDCCSuccessDealBuyMoneyStockOddLotVolume: BigDecimal?,
        val todaySuccessDealBuyMarginPurchaseVolume: BigDecimal?,
        val todaySuccessDealBuyShortSaleVolume: BigDecimal?,
        val todayTDCCSuccessDealSellMoneyStockBoardLotVolume: BigDecimal?,
        val todayTDCCSuccessDealSellMoneyStockOddLotVolume: BigDecimal?,
        val todaySuccessDealSellMarginPurchaseVolume: BigDecimal?,
        val todaySuccessDealSellShortSaleVolume: BigDecimal?
    )

    /**
     * Each subtype carries a fixed code: Tse is 1, Otc is 2, Emerging is 3.
     */
    sealed class TradingMarket(val code: Int) {
        object Tse : TradingMarket(1)
        object Otc : TradingMarket(2)
        object Emerging : TradingMarket(3)

        companion object {
            /**
             * Scans all in order for the first matching code, so valueOf(2) returns Otc, while an
             * unknown code such as 4 yields null rather than throwing.
             */
            fun valueOf(code: Int): TradingMarket? = all.firstOrNull {
                it.code == code
            }

            /**
             * The getter builds a new list on every access, ordered by code.
             */
            val all: List<TradingMarket>
                get() = listOf(Tse, Otc, Emerging)
        }
    }
}

/*
 * Holds an inventory detail result as a list of per-commodity rows, each with nullable BigDecimal
 * volumes and a nullable market tag. Nothing here checks or derives values, so callers must handle
 * null for every field except commodityId.
 */
package com.privovio.pocket_domain.tw.repository.inventory.detail.data

import java.math.BigDecimal

data class TwRepoGetInventoryDetailRes(
    val details: List<Detail>,
) {
    /**
     * A closed set of three markets whose cases are singleton objects, so a `when` over it can be
     * exhaustive without an else branch.
     */
    sealed class TradingMarket {
        object Tse : TradingMarket()
        object Emerging : TradingMarket()
        object Otc : TradingMarket()
    }

    /**
     * One row per commodity. A missing volume stays null rather than zero, and the generated
     * equals compares BigDecimal fields by scale too, so 1.0 and 1.00 differ.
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
        val todaySuccessDealSellShortSaleVolume: BigDecimal?,
    )
}

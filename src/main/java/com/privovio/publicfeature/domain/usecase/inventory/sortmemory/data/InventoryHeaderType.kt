/*
 * Each column is a data object, so there is one instance per type, equality is by identity, and
 * toString gives the object's name. Because the class is sealed, any exhaustive when over
 * InventoryHeaderType stops compiling until it handles a newly added object.
 */
package com.privovio.publicfeature.domain.usecase.inventory.sortmemory.data

/**
 * 庫存分析表頭類型, one for each column that a page can sort by (the repository stores them as
 * RepoInventoryHeaderType).
 */
sealed class InventoryHeaderType {
    /**
     * Nothing here gives the objects a number or a stored key, so source order means nothing at
     * runtime. Any conversion to RepoInventoryHeaderType or to a saved value has to name each
     * object, and it needs a new case whenever one is added.
     */
    data object StockId : InventoryHeaderType()
    data object PriceChangeRate : InventoryHeaderType()
    data object OneDayMainForce : InventoryHeaderType()
    data object FiveDayMainForce : InventoryHeaderType()
    data object TwentyDayMainForce : InventoryHeaderType()
    data object Price : InventoryHeaderType()
    data object MainForceLot : InventoryHeaderType()
    data object ForeignInvestmentLot : InventoryHeaderType()
    data object InvestmentBanksLot : InventoryHeaderType()
    data object DealerLot : InventoryHeaderType()
    data object TotalTodayLot : InventoryHeaderType()
    data object StockDayTrade : InventoryHeaderType()
    data object CreditDayTrade : InventoryHeaderType()
    data object DayTradeRatio : InventoryHeaderType()
    data object DayTradeProfitAndLoss : InventoryHeaderType()
    data object FinancingIncreaseOrDecrease : InventoryHeaderType()
    data object ShortSaleIncreaseOrDecrease : InventoryHeaderType()
    data object SecuritiesMarginRatio : InventoryHeaderType()
    data object SecurityLending : InventoryHeaderType()
    data object TodayIncome : InventoryHeaderType()
    data object TotalIncome : InventoryHeaderType()
    data object ShareCount : InventoryHeaderType()
    data object TotalCost : InventoryHeaderType()
    data object MarketValue : InventoryHeaderType()
    data object FiveDayGain : InventoryHeaderType()
    data object TwentyDayGain : InventoryHeaderType()
    data object YearToDateGain : InventoryHeaderType()
    data object CashDividend : InventoryHeaderType()
    data object ShareDividend : InventoryHeaderType()
}

/*
 * Defines a closed set of singleton page kinds for inventory analysis, with a companion list that
 * fixes their order for callers that iterate over every page.
 */
package com.privovio.publicfeature.domain.usecase.inventory.sortmemory.data

/**
 * 庫存分析各頁面類型
 */
sealed class InventoryPageType {
    /** 即時報價 */
    data object RealtimeQuote : InventoryPageType()

    /** 籌碼分析-單日 */
    data object MainChipOnePeriod : InventoryPageType()

    /** 籌碼分析-連續三日 */
    data object MainChipThreePeriod : InventoryPageType()

    /** 三大法人 */
    data object InstitutionalInvestors : InventoryPageType()

    /** 當沖分析 */
    data object DayTrade : InventoryPageType()

    /** 信用交易 */
    data object SecuritiesMargin : InventoryPageType()

    /** 財務報表 */
    data object IncomeStatement : InventoryPageType()

    /**
     * The entries getter builds a fresh list on every read, and a new subtype is left out until it
     * is added here by hand.
     */
    companion object {
        /** [InventoryPageType]列表 */
        val entries: List<InventoryPageType>
            get() = listOf(
                RealtimeQuote,
                MainChipOnePeriod,
                MainChipThreePeriod,
                InstitutionalInvestors,
                DayTrade,
                SecuritiesMargin,
                IncomeStatement,
            )
    }
}

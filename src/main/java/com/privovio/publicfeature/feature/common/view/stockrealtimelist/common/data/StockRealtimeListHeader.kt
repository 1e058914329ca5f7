/*
 * Defines the column headers of a realtime stock list, each pairing a display label with whether
 * that column may be sorted. Only Price and PriceChanged are sortable, while IngredientStock and
 * RealtimeChartImage are display-only. The companion factory returns all four headers in one fixed
 * order for the industrial chain board.
 */
package com.privovio.publicfeature.feature.common.view.stockrealtimelist.common.data

/**
 * 即時報價List Header
 *
 * @property headerName 顯示標題
 * @property canSort 標題是否可以排序
 */
sealed class StockRealtimeListHeader(
    val headerName: String,
    val canSort: Boolean
) {
    /**
     * 成分股
     */
    data object IngredientStock : StockRealtimeListHeader(
        headerName = "成分股",
        canSort = false
    )

    /**
     * 股價
     */
    data object Price : StockRealtimeListHeader(
        headerName = "股價",
        canSort = true
    )

    /**
     * 漲跌幅
     */
    data object PriceChanged : StockRealtimeListHeader(
        headerName = "漲跌幅",
        canSort = true
    )

    /**
     * 即時走勢
     */
    data object RealtimeChartImage : StockRealtimeListHeader(
        headerName = "即時走勢",
        canSort = false
    )

    /**
     * Each header is a data object singleton, so a clicked header can be matched with == or a when
     * branch, and the returned list is rebuilt on every call.
     */
    companion object {
        /**
         * 產業鍊個股header
         */
        internal fun getIndustrialChainBoardHeaders(): List<StockRealtimeListHeader> = listOf(
            IngredientStock,
            Price,
            PriceChanged,
            RealtimeChartImage
        )
    }
}

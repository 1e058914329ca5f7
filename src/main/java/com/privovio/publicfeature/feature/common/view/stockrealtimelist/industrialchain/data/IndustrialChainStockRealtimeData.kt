/*
 * Carries one stock row's quote fields. Only stockId is required: numeric fields default to null,
 * text fields to empty and dataType to Stock, so a row can be built from an id alone.
 */
package com.privovio.publicfeature.feature.common.view.stockrealtimelist.industrialchain.data

/**
 * [IndustrialChainStockListBlock] 個股 Item 資料來源
 */
public data class IndustrialChainStockRealtimeData(
    val stockId: String,
    val stockName: String = "",
    val limitUp: Double? = null,
    val limitDown: Double? = null,
    val openPrice: Double? = null,
    val highestPrice: Double? = null,
    val lowestPrice: Double? = null,
    val closePrice: Double? = null,
    val priceChanged: Double? = null,
    val priceQuoteChanged: Double? = null,
    val stockRealtimeChartImageUrl: String = "",
    val timeInMillis: Long? = null,
    val dataType: DataType = DataType.Stock
) {

    /**
     * Both subtypes are internal, so code outside this module cannot name or create them.
     */
    sealed class DataType {

        /**
         * 個股
         */
        internal data object Stock : DataType()

        /**
         * 興櫃
         */
        internal data object EmergingStock : DataType()
    }
}

package com.privovio.publicfeature.domain.usecase.stock.board.data

/**
 * StockBoardItem即時資料
 */
data class StockBoardItemRealtimeData(
    val stockId: String,
    val stockName: String,
    val limitUp: Double? = null,
    val limitDown: Double? = null,
    val openPrice: Double? = null,
    val highestPrice: Double? = null,
    val lowestPrice: Double? = null,
    val closePrice: Double? = null,
    val priceChanged: Double? = null,
    val priceQuoteChanged: Double? = null,
    val timeInMillis: Long? = null,
    val stockRealtimeChartImageUrl: String = "",
    val dataType: DataType = DataType.Stock,
) {


    /**
     * 此資料來源
     */
    sealed class DataType {

        /**
         * 證券
         */
        data object Stock : DataType()

        /**
         * 興櫃股票
         */
        data object EmergingStock : DataType()

    }
}

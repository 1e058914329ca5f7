package com.privovio.publicfeature.domain.usecase.stocktradestatus.data

/**
 * 股票交易狀態
 * @property tradeStatus 股票交易狀態
 * @property dealTimeInMillis 資料最後成交時間的 timestamp
 */
data class StockTradeStatusData(
    val commodityId: String,
    val dealTimeInMillis: Long,
    val tradeStatus: StockTradeStatus
) {

    /**
     * 股票交易狀態種類
     * @property statusName 顯示於 UI 上的顯示文字
     */
    sealed class StockTradeStatus(val statusName: String) {
        object DelayOpen : StockTradeStatus("延後開盤")
        object DelayClose : StockTradeStatus("延後收盤")
        object Normal : StockTradeStatus("正常撮合")
        object StabilizeRise : StockTradeStatus("緩漲停撮")
        object StabilizeFall : StockTradeStatus("緩跌停撮")
        /**
         * None still carries display text, so the UI can show statusName for every case without a
         * null check.
         */
        object None : StockTradeStatus("-")
    }
}

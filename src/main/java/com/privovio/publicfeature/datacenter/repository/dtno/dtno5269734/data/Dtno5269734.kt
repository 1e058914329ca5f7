/*
 * Holds one row of per-stock broker data: the stock, a broker and its id, the price, a trend value
 * and a flag for whether it is on the chart.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno5269734.data

data class Dtno5269734(
    /**
     * 股票代碼
     */
    val stockId: String,

    /**
     * 股票名稱
     */
    val stockName: String,

    /**
     * 券商
     */
    val brokerName: String,

    /**
     * 主力券商代碼
     */
    val brokerId: String,

    /**
     * 股價
     */
    val price: Double,

    /**
     * 分點趨勢
     */
    val overTrade: Double,

    /**
     * 是否在圖上
     */
    val isNewOnChart: Boolean
)

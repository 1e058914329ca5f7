package com.privovio.publicfeature.domain.usecase.tradehistory.data

/**
 * 交易歷史
 *
 * @property serialNumber 流水號
 * @property tradeType 內外盤
 * @property price 成交價格
 * @property tradeVolume 成交量
 * @property totalVolume 累積成交量
 * @property timeInMillis 成交時間
 * @property bidPrice 委買價
 * @property askPrice 委賣價
 */
data class StockTradeHistory(
    val serialNumber: Long,
    val tradeType: TradeType,
    val price: Double,
    val tradeVolume: Long,
    val totalVolume: Long,
    val timeInMillis: Long,
    val bidPrice: Double,
    val askPrice: Double,
) {
    /**
     * Each trade carries exactly one of these three sides; Neutral covers any trade that is
     * neither Bid nor Ask.
     */
    enum class TradeType {
        /**
         * 內盤
         */
        Bid,

        /**
         * 外盤
         */
        Ask,

        /**
         * 均價
         */
        Neutral,
    }
}

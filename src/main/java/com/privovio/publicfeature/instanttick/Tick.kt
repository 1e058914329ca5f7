package com.privovio.publicfeature.instanttick

/**
 * 即時報價: the latest trade of [stockId]. A number not known yet is NaN.
 *
 * @property priceChangedPercentage 漲跌幅百分比
 * @property dealTotalVolume 總量
 * @property tickVolume 單量 (the last trade's volume)
 * @property timeInSeconds 成交時間 (seconds)
 * @property referencePrice 參考價 (昨收)
 */
data class Tick(
    val stockId: String,
    val closePrice: Double = Double.NaN,
    val priceChanged: Double = Double.NaN,
    val priceChangedPercentage: Double = Double.NaN,
    val dealTotalVolume: Double = Double.NaN,
    val tickVolume: Double = Double.NaN,
    val limitUpPrice: Double = Double.NaN,
    val limitDownPrice: Double = Double.NaN,
    val referencePrice: Double = Double.NaN,
    val marketTag: Int = 0,
    val timeInSeconds: Long = 0L,
    val transactionType: TransactionType = TransactionType.NEUTRAL
)

package com.privovio.publicfeature.domain.usecase.kchart.splitpricevolume.data

/**
 * 股票分價量
 *
 * @property price 價格
 * @property volume 成交量
 * @property volumeRatioOfMax 成交量佔最大成交量比例
 */
data class StockSplitPriceVolume(
    val price: Double,
    val volume: Long,
    val volumeRatioOfMax: Float
)

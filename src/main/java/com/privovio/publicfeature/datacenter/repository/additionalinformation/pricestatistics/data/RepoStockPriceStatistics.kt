package com.privovio.publicfeature.datacenter.repository.additionalinformation.pricestatistics.data

/**
 * 股票價量表
 *
 * @property serialNumber 序號 (1, 2, 3 ...)
 * @property price 成交價
 * @property bidVolume 內盤量
 * @property askVolume 外盤量
 * @property neutralVolume 中立量
 */
data class RepoStockPriceStatistics(
    val serialNumber: Long,
    val price: Double,
    val bidVolume: Long,
    val askVolume: Long,
    val neutralVolume: Long
)

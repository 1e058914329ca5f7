package com.privovio.publicfeature.datacenter.repository.additionalinformation.stocktick.data

/**
 * 即時成交資料
 *
 * @param serialNumber 單號
 * @param tickPrice 成交價
 * @param tickVolume 成交量
 * @param totalVolume 累計量
 * @param tickTime 成交時間
 * @param transactionType 內外盤類別
 * @param bidPrice 委買價
 * @param askPrice 委賣價
 */
data class RepoStockTick(
    val serialNumber: Long,
    val tickPrice: Double,
    val tickVolume: Long,
    val totalVolume: Long,
    val tickTime: Long,
    val transactionType: Byte,
    val bidPrice: Double,
    val askPrice: Double,
)

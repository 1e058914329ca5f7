package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.stock.calculation.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes

/**
 * 台股輔助計算指標-交易快照
 *
 * @property serialNumber 流水號
 * @property accumulationTotalPrice 累計總價
 * @property totalPrice 總價
 * @property timeInMillis 交易時間
 * @property priceChanged 股價變動
 * @property closePrice 成交價
 * @property commodityId 股票代號
 * @property averagePrice 平均價
 * @property amplitude 振幅
 * @property lowestPrice 最低價
 * @property highestPrice 最高價
 * @property openingPrice 開盤價
 * @property dealAmount 市價
 * @property totalVolume 總股數
 * @property transactionType 交易型態
 * @property bidPrice 委買價
 * @property askPrice 委賣價
 * @property majorVolume 大戶張數
 * @property majorTotalVolume 大戶總成交
 * @property majorBuyVolume 大戶買進
 * @property majorSellVolume 大戶賣出
 * @property retailTotalVolume 散戶總成交
 * @property retailBuyVolume 散戶買入
 * @property retailSellVolume 散戶賣出
 * @property retailVolume 散戶量能
 * @property estimatedValue 期貨預估值
 * @property estimatedRatio 期貨預估差比
 * @property totalAskVolume 總委賣股數
 * @property totalBidVolume 總委買股數
 * @property totalNeutralVolume 總成交內盤量
 */
data class RepoStockCalculation(
    val serialNumber: Long? = null,
    override val accumulationTotalPrice: Double?,
    override val totalPrice: Double?,
    override val timeInMillis: Long?,
    override val priceQuoteChanged: Double?,
    override val priceChanged: Double?,
    override val closePrice: Double?,
    override val commodityId: String,
    override val averagePrice: Double?,
    override val amplitude: Double?,
    override val lowestPrice: Double?,
    override val highestPrice: Double?,
    override val openingPrice: Double?,
    val dealAmount: Long?,
    val totalVolume: Long?,
    val transactionType: Byte?,
    val bidPrice: Double?,
    val askPrice: Double?,
    val majorVolume: Long?,
    val majorTotalVolume: Long?,
    val majorBuyVolume: Long?,
    val majorSellVolume: Long?,
    val retailTotalVolume: Long?,
    val retailBuyVolume: Long?,
    val retailSellVolume: Long?,
    val retailVolume: Long?,
    val estimatedValue: Double?,
    val estimatedRatio: Double?,
    val totalAskVolume: Long?,
    val totalBidVolume: Long?,
    val totalNeutralVolume: Long?,
) : RepoCalculationRes.Calculation

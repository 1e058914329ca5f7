package com.privovio.publicfeature.datacenter.repository.additionalinformation.us.stock.calculation.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes

/**
 * 計算型 的 回應
 *
 * @property accumulationTotalPrice 累積成交價金
 * @property closePrice 收盤價
 * @property commodityId 商品ID
 * @property index 索引
 * @property openingPrice 開盤價
 * @property timeInMillis 時間戳記
 * @property totalPrice 成交價金
 * @property highestPrice 最高價
 * @property lowestPrice 最低價
 * @property amplitude 震幅百分比
 * @property averagePrice 均價
 * @property priceQuoteChanged 價格報價變化量
 * @property priceChanged 價格變化量
 * @property countryCode 國別碼
 * @property totalAmount 累積成交量
 * @property dealAmount 成交量
 * @property internationalKey 美股/國際代碼
 */
data class RepoUsStockCalculation(

    val index: Int,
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

    val internationalKey: String?,//美股/國際代碼
    val dealAmount: Long?,//成交量
    val totalAmount: Long?,//累積成交量
    val countryCode: Int?,//國別碼
) : RepoCalculationRes.Calculation

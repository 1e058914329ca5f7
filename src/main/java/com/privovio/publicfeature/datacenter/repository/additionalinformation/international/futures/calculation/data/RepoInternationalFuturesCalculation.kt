package com.privovio.publicfeature.datacenter.repository.additionalinformation.international.futures.calculation.data

import com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation.data.RepoCalculationRes

/**
 * 期貨運算
 *
 * @property index Int 索引，每次有新的就會加一
 * @property accumulationTotalPrice Double?  累計成交標的價格，用來推算平均價格
 * @property totalPrice Double?  當前成交標的價格，指單次成交多少成交量、多少成交價格
 * @property timeInMillis Long? utc時間
 * @property priceQuoteChanged Double?  漲跌
 * @property priceChanged Double? 漲跌幅
 * @property closePrice Double? 收盤價
 * @property commodityId String 商品代碼
 * @property averagePrice Double? 均價
 * @property amplitude Double? 震幅
 * @property lowestPrice Double? 最低價
 * @property highestPrice Double?  最高價
 * @property openingPrice Double?  開盤價
 * @property dealAmount Long?  成交量
 * @property totalVolume Long? 總量
 * @constructor
 */
data class RepoInternationalFuturesCalculation(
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
    val dealAmount: Long?,
    val totalVolume: Long?
) : RepoCalculationRes.Calculation

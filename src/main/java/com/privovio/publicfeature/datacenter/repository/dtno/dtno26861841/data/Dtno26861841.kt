package com.privovio.publicfeature.datacenter.repository.dtno.dtno26861841.data

import java.util.Calendar

/**
 * 期貨資料
 *
 * @property date 日期
 * @property futuresId 期商代號
 * @property futuresName 期商名稱
 * @property openPrice 開盤價
 * @property highestPrice 最高價
 * @property lowestPrice 最低價
 * @property closingPrice 收盤價
 * @property totalVolume 總成交量
 * @property priceChange 與前日比較.漲跌
 * @property priceQuoteChange 與前日比較.漲跌幅
 */
data class Dtno26861841(
    val date: Calendar?,
    val futuresId: String,
    val futuresName: String,
    val openPrice: Double?,
    val highestPrice: Double?,
    val lowestPrice: Double?,
    val closingPrice: Double?,
    val totalVolume: Long?,
    val priceChange: Double?,
    val priceQuoteChange: Double?,
)

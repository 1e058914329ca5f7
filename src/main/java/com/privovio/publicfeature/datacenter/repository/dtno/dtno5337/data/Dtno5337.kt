package com.privovio.publicfeature.datacenter.repository.dtno.dtno5337.data

import java.util.Calendar

/**
 * @property date 交易日
 * @property openPrice 開盤價
 * @property highestPrice 最高價
 * @property lowestPrice 最低價
 * @property closingPrice 收盤價
 * @property totalVolume 總成交量
 * @property totalPriceInThousand 總成交金額（千元）
 * @property priceChange 漲跌
 * @property quoteChange 漲跌幅
 */
data class Dtno5337(
    val date: Calendar?,
    val openPrice: Double?,
    val highestPrice: Double?,
    val lowestPrice: Double?,
    val closingPrice: Double?,
    val totalVolume: Long?,
    val totalPriceInThousand: Long?,
    val priceChange: Double?,
    val quoteChange: Double?,
)

package com.privovio.publicfeature.datacenter.repository.dtno.dtno26536515.data

import java.util.Calendar

/**
 * 股利資訊
 *
 * @property year 年
 * @property cashDividend 現金股利
 * @property shareDividend 股票股利
 * @property totalDividend 股利合計（元）
 * @property yield 殖利率(%)
 * @property earningsDistributionRatio 盈餘配股率(%)
 * @property closePrice 收盤價
 */
data class Dtno26536515(
    val year: Calendar,
    val cashDividend: Double?,
    val shareDividend: Double?,
    val totalDividend: Double?,
    val yield: Double?,
    val earningsDistributionRatio: Double?,
    val closePrice: Double?,
)

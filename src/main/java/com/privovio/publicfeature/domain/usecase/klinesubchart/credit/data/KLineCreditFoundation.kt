package com.privovio.publicfeature.domain.usecase.klinesubchart.credit.data

import java.util.Calendar

/**
 * 融資融券使用到的基礎資料
 *
 * @property date 資料日期
 * @property financingBalance 融資餘額
 * @property financingDiff 融資餘額增減
 * @property shortSaleBalance 融券餘額
 * @property shortSaleDiff 融券餘額增減
 * @property dayTradingVolume 當沖量
 * @property dayTradingRatio 當沖率%
 * @property creditDayTrade 資當沖量
 * @property creditDayTradeRatio 資當沖率%
 */
data class KLineCreditFoundation(
    val date: Calendar,
    val financingBalance: Long?,
    val financingDiff: Long?,
    val shortSaleBalance: Long?,
    val shortSaleDiff: Long?,
    val dayTradingVolume: Long? = null,
    val dayTradingRatio: Double? = null,
    val creditDayTrade: Long? = null,
    val creditDayTradeRatio: Double? = null
)

package com.privovio.publicfeature.domain.usecase.klinesubchart.monthlyrevenue.data

import java.util.Calendar

/**
 * 月營收資料
 *
 * @property date 月份
 * @property monthlyRevenue 單月營收
 * @property monthlyRevenueMoM 單月營收月增率
 * @property monthlyRevenueYoY 單月營收年增率
 * @property accumulateMonthlyRevenueYoY 累積月營收年增率
 * @property monthlyConsolidatedRevenue 單月合併營收
 * @property isNewHigh 是否創新高
 */
data class KLineMonthlyRevenue(
    val date: Calendar,
    val monthlyRevenue: Long,
    val monthlyRevenueMoM: Double?,
    val monthlyRevenueYoY: Double?,
    val accumulateMonthlyRevenueYoY: Double?,
    val monthlyConsolidatedRevenue: Double?,
    val isNewHigh: Boolean
)

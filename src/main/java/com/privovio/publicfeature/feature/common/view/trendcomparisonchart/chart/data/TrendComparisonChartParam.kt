package com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart.data

import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.model.commodity.EmptyCommodity

/**
 * TrendComparisonChart 圖表需要使用的參數
 */
data class TrendComparisonChartParam(
    val major: AppCommodity = EmptyCommodity(),
    val firstComparison: AppCommodity? = null,
    val secondComparison: AppCommodity? = null
)

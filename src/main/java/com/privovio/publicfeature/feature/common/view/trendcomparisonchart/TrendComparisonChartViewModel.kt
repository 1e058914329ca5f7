package com.privovio.publicfeature.feature.common.view.trendcomparisonchart

import androidx.lifecycle.ViewModel

import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart.TrendComparisonChartWithPeriodModelDelegate
import com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart.data.TrendComparisonChartParam
import com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart.data.TrendComparisonChartWithPeriodUiState
import com.privovio.publicfeature.feature.common.view.trendcomparisonchart.commodities.TrendComparisonChartCommoditiesModelDelegate
import com.privovio.publicfeature.feature.common.view.trendcomparisonchart.commodities.data.TrendComparisonChartCommoditiesHighlightParams
import com.privovio.publicfeature.feature.common.view.trendcomparisonchart.commodities.data.TrendComparisonChartCommoditiesUiState
import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.data.ComparisonType
import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.period.TrendComparisonChartPeriod

import kotlinx.coroutines.flow.StateFlow

/**
 * 趨勢比較圖頁面的 ViewModel
 */
internal class TrendComparisonChartViewModel(
    val trendComparisonChartCommoditiesModel: TrendComparisonChartCommoditiesModelDelegate,
    val trendComparisonChartWithPeriodModel: TrendComparisonChartWithPeriodModelDelegate
) : ViewModel(
    trendComparisonChartCommoditiesModel.trendComparisonChartCommoditiesCoroutineScope as AutoCloseable,
    trendComparisonChartWithPeriodModel.trendComparisonChartWithPeriodCoroutineScope
),
    TrendComparisonChartCommoditiesModelDelegate by trendComparisonChartCommoditiesModel,
    TrendComparisonChartWithPeriodModelDelegate by trendComparisonChartWithPeriodModel

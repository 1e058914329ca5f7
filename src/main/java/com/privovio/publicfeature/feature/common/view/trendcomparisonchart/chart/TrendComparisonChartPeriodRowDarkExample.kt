package com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.period.TrendComparisonChartPeriod
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

/**
 * 期間選單
 */
internal val trendComparisonChartPeriodRowContent: @Composable () -> Unit = {
  TrendComparisonChartPeriodRowView(
    TrendComparisonChartPeriod.getDefaultPeriodList(),
    {},
    Modifier
      .fillMaxWidth()
      .background(ColorFF252525),
  )
}

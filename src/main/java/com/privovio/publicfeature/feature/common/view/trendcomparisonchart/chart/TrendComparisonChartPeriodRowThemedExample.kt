/*
 * Provides a composable lambda that draws the trend comparison chart's period row with the default
 * period list, stretched to full width on the theme's primary surface color.
 */
package com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.period.TrendComparisonChartPeriod
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

/**
 * The background color is read from LocalExtensionColorScheme during composition, so it follows
 * whatever scheme the caller supplies, and the empty onChoosePeriod means choosing a period
 * triggers no action.
 */
val periodRowViewLambda: @Composable () -> Unit = {
    TrendComparisonChartPeriodRowView(
        periodList = TrendComparisonChartPeriod.getDefaultPeriodList(),
        onChoosePeriod = { },
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalExtensionColorScheme.current.surfacePrimary)
    )
}

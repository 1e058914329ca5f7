/*
 * Holds two fixed composable lambdas that each draw one TrendComparisonChartPeriodItemView at 28
 * by 60 dp with an onChoosePeriod callback that does nothing, one selected and one not, so both
 * looks of the item can be shown.
 */
package com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.period

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Captured composable singletons for [TrendComparisonChartPeriodItemView]
 *
 * 預覽用的 composable 內容
 */
internal object `ComposableSingletons$TrendComparisonChartPeriodItemViewKt` {
    /**
     * Selected state; since the callback is empty, tapping changes nothing here.
     */
    internal val `lambda$923289942`: @Composable () -> Unit = {
        TrendComparisonChartPeriodItemView(
            period = TrendComparisonChartPeriod(
                isSelected = true,
                period = TrendComparisonChartPeriod.Period.ThisYear
            ),
            onChoosePeriod = {},
            modifier = Modifier.height(28.dp).width(60.dp)
        )
    }

    /**
     * Unselected counterpart, using OneYear instead of ThisYear.
     */
    internal val `lambda$2008130493`: @Composable () -> Unit = {
        TrendComparisonChartPeriodItemView(
            period = TrendComparisonChartPeriod(
                isSelected = false,
                period = TrendComparisonChartPeriod.Period.OneYear
            ),
            onChoosePeriod = {},
            modifier = Modifier.height(28.dp).width(60.dp)
        )
    }
}

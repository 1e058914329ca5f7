/*
 * Lays out a list of chart periods as one horizontal row of equal-width, 28dp-tall items, passing
 * each item the caller's choose callback and rendering a themed preview.
 */
package com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.period.TrendComparisonChartPeriod
import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.period.TrendComparisonChartPeriodItemView
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun TrendComparisonChartPeriodRowView(
    periodList: List<TrendComparisonChartPeriod>,
    onChoosePeriod: (TrendComparisonChartPeriod) -> Unit,
    modifier: Modifier = Modifier
) {
    // The 12dp end padding is chained after the caller's modifier, so it is added on top of
    // whatever size or padding the caller sets; an empty list leaves just this padded, empty row.
    Row(
        modifier = modifier.padding(end = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        periodList.forEach {
            // Every item gets weight 1F, so the row's width is split evenly: four periods each
            // take a quarter, in list order.
            TrendComparisonChartPeriodItemView(
                period = it,
                onChoosePeriod = onChoosePeriod,
                modifier = Modifier
                    .weight(
                        weight = 1F
                    )
                    .height(28.dp)
            )
        }
    }
}

@Preview(
    name = "TrendComparisonChartPeriodRowView",
    showSystemUi = true,
    showBackground = true,
)
@Composable
private fun TrendComparisonCHartPeriodRowViewPreview() {
    PublicFeatureTheme {
        // The no-op callback means taps in the preview change nothing.
        TrendComparisonChartPeriodRowView(
            periodList = TrendComparisonChartPeriod.getDefaultPeriodList(),
            onChoosePeriod = {}
        )
    }
}

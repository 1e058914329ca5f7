/*
 * Shows a comparison chart stacked above a row of period choices, both driven by one UI state flow
 * from the model delegate. User gestures on the chart (long press, highlight, period-change
 * refresh) and period taps are passed back to the model, which then emits new state. Side effects
 * load commodities when the parameter changes, tie the model's resume and pause to the lifecycle,
 * and log analytics.
 */
package com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.common.extension.logKLineComparisonChartLongPressed
import com.privovio.publicfeature.feature.common.extension.logKLineComparisonChartPeriodSwitched
import com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart.data.TrendComparisonChartParam
import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.chart.TrendComparisonChartView
import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.period.TrendComparisonChartPeriod

@Composable
fun TrendComparisonChartComponent(
    param: TrendComparisonChartParam,
    model: TrendComparisonChartWithPeriodModelDelegate,
    modifier: Modifier = Modifier
) {
    // Collection follows the lifecycle, so the chart stops receiving updates while the screen is
    // below the started state.
    val state by model.trendComparisonChartWithPeriodUiState.collectAsStateWithLifecycle()

    Column(
        modifier = modifier.padding(start = 12.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The weight of 1 lets the chart fill whatever height the column has left after the period
        // row is measured.
        TrendComparisonChartView(
            uiState = state.chartUiState,
            onLongPress = { isLongPressing: Boolean ->
                model.onUpdateLongPress(isLongPressing)
            },
            onHighlight = { highlight: Float? ->
                model.onHighlight(highlight)
            },
            onRefreshChartWhenPeriodChange = {
                model.onRefreshChartWhenPeriodChange()
            },
            modifier = Modifier
                .fillMaxWidth()
                .weight(weight = 1F)
        )

        TrendComparisonChartPeriodRowView(
            periodList = state.periodList,
            onChoosePeriod = { period ->
                analyticsAdapter.logKLineComparisonChartPeriodSwitched(
                    type = period.toLogEventType()
                )
                model.setPeriod(period)
            },
            modifier = Modifier.fillMaxWidth()
        )
    }

    // Keyed on param, so the commodities are pushed again whenever a param that is not equal to
    // the previous one arrives.
    LaunchedEffect(key1 = param) {
        // Commodities are only set once a major commodity is given
        if (param.major.commodityId.isNotEmpty()) {
            model.setTrendComparisonChartCommodities(param)
        }
    }

    // With a Unit key, the effect runs on every resume, and the pause callback runs on every pause
    // or when the component leaves composition.
    LifecycleResumeEffect(key1 = Unit) {
        model.onResume()

        onPauseOrDispose {
            model.onPause()
        }
    }

    // Keyed on the flag, so the event is logged once each time long-press turns on, not on every
    // recomposition.
    LaunchedEffect(key1 = state.chartUiState.isLongPressing) {
        if (state.chartUiState.isLongPressing) {
            analyticsAdapter.logKLineComparisonChartLongPressed()
        }
    }
}

/**
 * Turns the chosen period into the analytics label, e.g. ThisYear is sent as "YTD".
 */
private fun TrendComparisonChartPeriod.toLogEventType() =
    when(period) {
        TrendComparisonChartPeriod.Period.OneYear -> "year"
        TrendComparisonChartPeriod.Period.SixMonth -> "half-year"
        TrendComparisonChartPeriod.Period.ThisYear -> "YTD"
        TrendComparisonChartPeriod.Period.ThreeYear -> "third-year"
}

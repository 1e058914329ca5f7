/*
 * Shows three commodity cards in a row: the major commodity and two comparison commodities, all
 * read from the delegate's UI state flow. The delegate is asked to initialize for the target
 * commodity whenever initParams change, and highlightParams are passed on as quotation updates. On
 * either comparison card, toggling comparability calls the delegate, and unchecking first logs a
 * hide event. The major card ignores both of its callbacks.
 */
package com.privovio.publicfeature.feature.common.view.trendcomparisonchart.commodities

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.common.extension.logKLineComparisonChartCommodityHide
import com.privovio.publicfeature.feature.common.view.trendcomparisonchart.commodities.data.TrendComparisonChartCommoditiesHighlightParams
import com.privovio.publicfeature.feature.common.view.trendcomparisonchart.commodities.data.TrendComparisonChartCommoditiesInitParams
import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.TrendComparisonChartCommodityView

/**
 * 對比商品元件
 */
@Composable
fun TrendComparisonChartCommoditiesComponent(
    initParams: TrendComparisonChartCommoditiesInitParams,
    highlightParams: TrendComparisonChartCommoditiesHighlightParams,
    model: TrendComparisonChartCommoditiesModelDelegate,
    modifier: Modifier = Modifier
) {
    // The lifecycle-aware collection pauses while the lifecycle is below STARTED; reading
    // state.value inside the Row recomposes the cards on each new UI state.
    val state = model.trendComparisonChartCommoditiesUiState.collectAsStateWithLifecycle()
    // Keyed on initParams, so this runs on first composition and again only when an unequal
    // initParams arrives; the running effect is cancelled and restarted.
    LaunchedEffect(initParams) {
        model.initTrendComparisonChartCommodities(initParams.targetCommodityId)
    }
    // Each highlightParams that differs from the previous one triggers one quotation update; an
    // equal value does not rerun it.
    LaunchedEffect(highlightParams) {
        model.onUpdateCommodityQuotationData(highlightParams)
    }
    // The caller's modifier comes first and the 12dp horizontal padding is added after it.
    Row(
        modifier = modifier
            .then(
                Modifier.padding(horizontal = 12.dp)
            ),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Both callbacks are no-ops, so the major card cannot be toggled or changed even if
        // canChangeCommodity is true.
        TrendComparisonChartCommodityView(
            commodity = state.value.majorCommodity.commodity,
            status = state.value.majorCommodity.status,
            quotationData = state.value.majorCommodity.quotationData,
            canChangeCommodity = state.value.majorCommodity.canChangeCommodity,
            onChangeCommodityComparable = { _, _ -> },
            modifier = Modifier
                .weight(1f),
            onChangeCommodity = {}
        )
        // Each card has weight 1f, so the three cards share the width left after the two 8dp gaps
        // equally.
        TrendComparisonChartCommodityView(
            commodity = state.value.firstComparisonCommodity.commodity,
            status = state.value.firstComparisonCommodity.status,
            quotationData = state.value.firstComparisonCommodity.quotationData,
            canChangeCommodity = state.value.firstComparisonCommodity.canChangeCommodity,
            onChangeCommodityComparable = { isChecked, comparisonType ->
                if (!isChecked) {
                    // Only unchecking is logged, and the log is written before the delegate sees
                    // the change; checking a card logs nothing.
                    analyticsAdapter.logKLineComparisonChartCommodityHide()
                }
                model.onChangeCommodityComparable(isChecked, comparisonType)
            },
            modifier = Modifier
                .weight(1f),
            onChangeCommodity = {}
        )
        // Same wiring as the first comparison card; comparisonType is passed from the view to the
        // delegate unchanged.
        TrendComparisonChartCommodityView(
            commodity = state.value.secondComparisonCommodity.commodity,
            status = state.value.secondComparisonCommodity.status,
            quotationData = state.value.secondComparisonCommodity.quotationData,
            canChangeCommodity = state.value.secondComparisonCommodity.canChangeCommodity,
            onChangeCommodityComparable = { isChecked, comparisonType ->
                if (!isChecked) {
                    analyticsAdapter.logKLineComparisonChartCommodityHide()
                }
                model.onChangeCommodityComparable(isChecked, comparisonType)
            },
            modifier = Modifier
                .weight(1f),
            onChangeCommodity = {}
        )
    }
}

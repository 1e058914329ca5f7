/*
 * Shows a realtime chart for one commodity from the model's state flow, passes highlight and
 * price-limit clicks back to the model, and asks the model to initialize with the commodity id
 * from params.
 */
package com.privovio.publicfeature.feature.common.view.realtimechart.strategystyleindex

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.privovio.publicfeature.feature.common.view.realtimechart.data.RealtimeChartParams
import com.privovio.publicfeature.ui.foundation.component.realtimechart.RealtimeChartView
import com.privovio.publicfeature.ui.foundation.component.realtimechart.data.RealtimeChartVolumeType

@Composable
internal fun StrategyStyleIndexRealtimeChartComponent(
    params: RealtimeChartParams,
    model: StrategyStyleIndexRealtimeChartModelDelegate,
    modifier: Modifier = Modifier
) {

    // The state is collected only while the lifecycle is at least STARTED, so the chart stops
    // updating while the screen is in the background.
    val state by model.strategyStyleIndexRealtimeChartUiState.collectAsStateWithLifecycle()

    RealtimeChartView(
        uiState = state,
        volumeType = RealtimeChartVolumeType.Index,
        onHighlight = { index ->
            model.onStrategyStyleIndexRealtimeChartHighlight(index)
        },
        onClickPriceLimit = { uiType ->
            model.onStrategyStyleIndexRealtimeChartClickPriceLimit(uiType)
        },
        modifier = modifier
    )

    // Keyed on params, so initialization runs again only when params changes by equality, not on
    // every recomposition.
    LaunchedEffect(params) {
        model.initStrategyStyleIndexRealtimeChart(
            commodityId = params.commodityId
        )
    }
}

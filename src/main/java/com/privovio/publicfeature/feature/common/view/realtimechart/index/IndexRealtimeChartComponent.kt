/*
 * Shows an index real-time chart by collecting the delegate's UI state and passing it to
 * RealtimeChartView with index volume styling. Highlight and price-limit clicks go back to the
 * delegate. LaunchedEffect starts chart loading and restarts it when params changes.
 */
package com.privovio.publicfeature.feature.common.view.realtimechart.index

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.common.view.realtimechart.data.RealtimeChartParams
import com.privovio.publicfeature.ui.foundation.component.realtimechart.RealtimeChartView
import com.privovio.publicfeature.ui.foundation.component.realtimechart.data.RealtimeChartVolumeType

@Composable
fun IndexRealtimeChartComponent(
    params: RealtimeChartParams,
    model: IndexRealtimeChartModelDelegate,
    modifier: Modifier = Modifier
) {
    // Collection pauses while the lifecycle is below STARTED, so updates in that time are not
    // drawn.
    val uiState by model.indexRealtimeChartUiState.collectAsStateWithLifecycle()

    RealtimeChartView(
        uiState = uiState,
        volumeType = RealtimeChartVolumeType.Index,
        onHighlight = model::onIndexRealtimeChartHighlight,
        onClickPriceLimit = { uiType ->
            model.onIndexRealtimeChartClickPriceLimit(uiType)
        },
        modifier = modifier
    )

    // Data class equality means a new params with the same commodityId does not restart loading.
    LaunchedEffect(key1 = params) {
        model.initIndexRealtimeChart(params.commodityId)
    }
}

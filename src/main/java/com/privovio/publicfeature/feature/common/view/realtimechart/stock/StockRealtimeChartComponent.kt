/*
 * Shows a stock realtime chart by collecting the model's UI state and handing it to
 * RealtimeChartView with the stock volume type. Highlight and price-limit clicks go back to the
 * model, which loads the chart whenever params change.
 */
package com.privovio.publicfeature.feature.common.view.realtimechart.stock

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.common.view.realtimechart.data.RealtimeChartParams
import com.privovio.publicfeature.ui.foundation.component.realtimechart.RealtimeChartView
import com.privovio.publicfeature.ui.foundation.component.realtimechart.data.RealtimeChartVolumeType

/**
 * 股票即時走勢圖
 *
 * @param params           參數
 * @param model            提供走勢圖狀態並處理互動
 * @param modifier         外觀修飾
 */
@Composable
fun StockRealtimeChartComponent(
    params: RealtimeChartParams,
    model: StockRealtimeChartModelDelegate,
    modifier: Modifier = Modifier
) {
    // Collection pauses while the lifecycle is below STARTED, and reading value recomposes on each
    // new state.
    val state = model.stockRealtimeChartUiState.collectAsStateWithLifecycle().value

    // The callbacks are remembered per model so their identity survives recomposition.
    RealtimeChartView(
        uiState = state,
        volumeType = RealtimeChartVolumeType.Stock,
        onHighlight = remember(model) {
            { index ->
                model.onStockRealtimeChartHighlight(index)
            }
        },
        onClickPriceLimit = remember(model) {
            { uiType ->
                model.onStockRealtimeChartClickPriceLimit(uiType)
            }
        },
        modifier = modifier
    )

    // Keyed on the whole params, so any unequal params restarts initialization even though only
    // commodityId is passed.
    LaunchedEffect(params) {
        model.initStockRealtimeChart(params.commodityId)
    }
}

/*
 * Contract for the sub-chart indicator-setting model. It exposes a read-only StateFlow of UI state
 * and a single entry point that changes the selected setting type. It also exposes the
 * CloseableCoroutineScope the model runs its work on.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.indicatorsetting

import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.ui.foundation.component.klinesubchartindicatorsetting.data.KLineSubChartIndicatorSettingType
import com.privovio.publicfeature.ui.foundation.component.klinesubchartindicatorsetting.data.KLineSubChartIndicatorSettingUiState
import kotlinx.coroutines.flow.StateFlow

/**
 * Stock K 線自訂子圖指標設定 Model 的抽象介面。
 */
interface StockKLineSubChartIndicatorSettingModelDelegate {
    /**
     * StockKLineSubChartIndicatorSettingModel 專用的 [CloseableCoroutineScope]。
     */
    val stockKLineSubChartIndicatorSettingCoroutineScope: CloseableCoroutineScope
    /**
     * Collectors read the current setting type and the rest of the UI state from this flow.
     */
    val stockKLineSubChartIndicatorSettingUiState: StateFlow<KLineSubChartIndicatorSettingUiState>

    /**
     * The type change is reflected through stockKLineSubChartIndicatorSettingUiState.
     */
    fun onStockKLineSubChartIndicatorSettingTypeChange(type: KLineSubChartIndicatorSettingType)
}

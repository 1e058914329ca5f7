/*
 * Holds one MutableStateFlow of indicator-setting UI state, which starts from a
 * default-constructed state and is exposed read-only. Only currentType is ever changed, and only
 * through onStockKLineSubChartIndicatorSettingTypeChange. Each change runs as a coroutine on the
 * injected or default CloseableCoroutineScope, so the new type shows up in the flow after the
 * launched block runs, not when the call returns.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.indicatorsetting

import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.ui.foundation.component.klinesubchartindicatorsetting.data.KLineSubChartIndicatorSettingType
import com.privovio.publicfeature.ui.foundation.component.klinesubchartindicatorsetting.data.KLineSubChartIndicatorSettingUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.launch

/**
 * 自訂子圖指標設定的獨立 Model。
 */
class StockKLineSubChartIndicatorSettingModel(
    override val stockKLineSubChartIndicatorSettingCoroutineScope: CloseableCoroutineScope =
        CloseableCoroutineScope()
) : StockKLineSubChartIndicatorSettingModelDelegate {

    /** 僅在呼叫 [onStockKLineSubChartIndicatorSettingTypeChange] 後才切換 type。 */
    private val _uiState = MutableStateFlow(KLineSubChartIndicatorSettingUiState())

    /**
     * asStateFlow gives collectors a read-only view, so writes to the state happen only inside
     * this class.
     */
    override val stockKLineSubChartIndicatorSettingUiState: StateFlow<KLineSubChartIndicatorSettingUiState> =
        _uiState.asStateFlow()

    override fun onStockKLineSubChartIndicatorSettingTypeChange(type: KLineSubChartIndicatorSettingType) {
        stockKLineSubChartIndicatorSettingCoroutineScope.launch {
            // getAndUpdate applies the change atomically by retrying on concurrent writes, and the
            // previous value it returns is ignored.
            _uiState.getAndUpdate {
                // copy keeps every other field and replaces only currentType. Setting the type it
                // already has produces an equal state, so the StateFlow emits nothing new.
                it.copy(
                    currentType = type
                )
            }
        }
    }
}

/*
 * Declares what a realtime statistic holder must expose: a closeable coroutine scope for its work,
 * a read-only StateFlow of UI state for observers, and calls that start and clear the statistic.
 */
package com.privovio.publicfeature.feature.common.view.realtimestatistic

import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.common.view.realtimestatistic.data.RealtimeStatisticParams
import com.privovio.publicfeature.ui.foundation.component.realtimestatistic.data.RealtimeStatisticUiState
import kotlinx.coroutines.flow.StateFlow

/**
 * 即時行情 Model Delegate
 *
 * @property realtimeStatisticCoroutineScope 供即時行情使用的 Coroutine Scope
 * @property realtimeStatisticUiState [RealtimeStatisticUiState]
 */
interface RealtimeStatisticModelDelegate {
    val realtimeStatisticCoroutineScope: CloseableCoroutineScope
    val realtimeStatisticUiState: StateFlow<RealtimeStatisticUiState>
    /**
     * Starts the statistic from the given params; the params carry settings such as whether TSMC
     * is excluded.
     */
    fun initRealtimeStatistic(params: RealtimeStatisticParams)
    fun clearRealtimeStatistic()
}

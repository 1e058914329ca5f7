/*
 * Shows the delegate's realtime statistic UI state, initializes it again each time params change,
 * and clears it when the composable leaves composition.
 */
package com.privovio.publicfeature.feature.common.view.realtimestatistic

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.feature.common.view.realtimestatistic.data.RealtimeStatisticParams
import com.privovio.publicfeature.ui.foundation.component.realtimestatistic.RealtimeStatisticView

/**
 * 顯示即時統計的元件，離開畫面時清除即時統計
 *
 * @param params 初始化即時統計的參數
 * @param model 資料代理
 * @param modifier
 */
@Composable
fun RealtimeStatisticComponent(
    params: RealtimeStatisticParams,
    model: RealtimeStatisticModelDelegate,
    modifier: Modifier = Modifier
) {
    // Collection pauses while the lifecycle is below STARTED, so updates stop in the background.
    val uiState by model.realtimeStatisticUiState.collectAsStateWithLifecycle()

    RealtimeStatisticView(
        uiState = uiState,
        modifier = modifier
    )

    // Equal params on recomposition skip re-initialization; new params restart this effect.
    LaunchedEffect(key1 = params) {
        model.initRealtimeStatistic(params)
    }

    // The Unit key means a change of params does not trigger this cleanup.
    DisposableEffect(key1 = Unit) {
        onDispose {
            model.clearRealtimeStatistic()
        }
    }
}

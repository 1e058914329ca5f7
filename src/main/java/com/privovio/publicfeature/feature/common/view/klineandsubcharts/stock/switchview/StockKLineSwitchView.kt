/*
 * Renders the stock K-line switcher: the delegate's UI state flows into the shared switch view,
 * and the view's type changes go back to the delegate.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.switchview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.ui.foundation.component.klineswitch.KLineSwitchView

/**
 * 顯示股票 K 線切換的 view。
 */
@Composable
fun StockKLineSwitchView(
    switchModel: StockKLineSwitchModelDelegate,
    modifier: Modifier = Modifier
) {
    // State collection pauses while the lifecycle is below STARTED, so no updates arrive in the
    // background.
    val uiState by switchModel.stockKLineSwitchUiState.collectAsStateWithLifecycle()

    // Each selected type goes straight to the delegate's handler.
    KLineSwitchView(
        uiState = uiState,
        onTypeChange = switchModel::onStockKLineSwitchTypeChange,
        modifier = modifier
    )
}

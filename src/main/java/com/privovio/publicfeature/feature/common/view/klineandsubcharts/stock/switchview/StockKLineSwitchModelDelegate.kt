/*
 * Contract a view model can delegate to: a coroutine scope, a read-only switch state flow and one
 * handler that changes the switch type.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.switchview

import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.ui.foundation.component.klineswitch.data.KLineSwitchType
import com.privovio.publicfeature.ui.foundation.component.klineswitch.data.KLineSwitchUiState
import kotlinx.coroutines.flow.StateFlow

interface StockKLineSwitchModelDelegate {

    /**
     * The shown implementation launches type changes on this scope.
     */
    val stockKLineSwitchCoroutineScope: CloseableCoroutineScope

    val stockKLineSwitchUiState: StateFlow<KLineSwitchUiState>

    fun onStockKLineSwitchTypeChange(type: KLineSwitchType)

}

/*
 * Keeps the selected switch type in a state flow for observers to read. The type changes only
 * through coroutines launched on a scope that the caller may supply.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.switchview

import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.ui.foundation.component.klineswitch.data.KLineSwitchType
import com.privovio.publicfeature.ui.foundation.component.klineswitch.data.KLineSwitchUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StockKLineSwitchModel(
    override val stockKLineSwitchCoroutineScope: CloseableCoroutineScope = CloseableCoroutineScope()
) : StockKLineSwitchModelDelegate {

    /**
     * Private mutable source. Only onStockKLineSwitchTypeChange writes it, and readers get the
     * read-only view below.
     */
    private val _uiState = MutableStateFlow(KLineSwitchUiState())
    override val stockKLineSwitchUiState: StateFlow<KLineSwitchUiState> = _uiState.asStateFlow()

    override fun onStockKLineSwitchTypeChange(type: KLineSwitchType) {
        stockKLineSwitchCoroutineScope.launch {
            // update replaces only type via copy, keeps the other state fields, and retries if a
            // concurrent update interleaves.
            _uiState.update { it.copy(type = type) }
        }
    }

}

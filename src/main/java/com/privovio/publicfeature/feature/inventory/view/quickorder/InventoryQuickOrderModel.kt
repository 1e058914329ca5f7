/*
 * Holds the quick-order UI state behind the delegate interface and fills it by running the
 * settings use case. A LoadSettings request launches the use case in the model's own closeable
 * scope. On success, the enabled flag is copied into the state flow that the view collects.
 */
package com.privovio.publicfeature.feature.inventory.view.quickorder

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.quickorder.GetQuickOrderSettingsUseCase
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.inventory.view.quickorder.data.InventoryQuickOrderUiRequest
import com.privovio.publicfeature.feature.inventory.view.quickorder.data.InventoryQuickOrderUiState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 庫存快速下單模型
 */
class InventoryQuickOrderModel(
    private val getQuickOrderSettingsUseCase: GetQuickOrderSettingsUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : InventoryQuickOrderModelDelegate {

    /**
     * Every settings load started by loadSettings runs in this scope.
     */
    override val quickOrderCoroutineScope: CloseableCoroutineScope =
        CloseableCoroutineScope()

    /**
     * The mutable flow stays private and callers get the read-only view below, so only this model
     * writes the state.
     */
    private val _quickOrderUiState = MutableStateFlow(InventoryQuickOrderUiState())
    override val quickOrderUiState: StateFlow<InventoryQuickOrderUiState> =
        _quickOrderUiState.asStateFlow()

    override fun setUiRequest(request: InventoryQuickOrderUiRequest) {
        when (request) {
            is InventoryQuickOrderUiRequest.LoadSettings -> {
                loadSettings()
            }
        }
    }

    /**
     * 取得快速下單設定，決定「下單」按鈕是否顯示
     */
    private fun loadSettings() {
        // Each request starts a new coroutine, so repeated requests can overlap; whichever
        // succeeds last sets the flag.
        quickOrderCoroutineScope.launch {
            // Only a successful result changes state; on failure the flag keeps its previous
            // value, and copy leaves any other fields untouched.
            getQuickOrderSettingsUseCase().onSuccess { response ->
                _quickOrderUiState.update {
                    it.copy(
                        isQuickOrderButtonVisible = response.settings.isQuickOrderEnabled
                    )
                }
            }
        }
    }
}

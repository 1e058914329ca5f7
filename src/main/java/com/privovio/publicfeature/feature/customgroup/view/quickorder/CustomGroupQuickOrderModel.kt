/*
 * Holds the quick order UI state for a custom group and fills it from the quick order settings use
 * case. A request passed to setUiRequest starts a load in the model's own scope; on success the
 * state flow gets a copy carrying the enabled flag, which collectors then receive.
 */
package com.privovio.publicfeature.feature.customgroup.view.quickorder

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.quickorder.GetQuickOrderSettingsUseCase
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.customgroup.view.quickorder.data.CustomGroupQuickOrderUiRequest
import com.privovio.publicfeature.feature.customgroup.view.quickorder.data.CustomGroupQuickOrderUiState

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Custom group quick order model implementation
 *
 * 自選股下單 Model 實作
 */
class CustomGroupQuickOrderModel(
    private val getQuickOrderSettingsUseCase: GetQuickOrderSettingsUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CustomGroupQuickOrderModelDelegate {

    /**
     * Loads run here, owned by the model, so they are not cancelled with the caller's composition.
     */
    override val quickOrderCoroutineScope: CloseableCoroutineScope =
        CloseableCoroutineScope()

    private val _quickOrderUiState = MutableStateFlow(
        CustomGroupQuickOrderUiState()
    )

    /**
     * Read-only view of the mutable flow, so only this class changes the state.
     */
    override val quickOrderUiState: StateFlow<CustomGroupQuickOrderUiState> =
        _quickOrderUiState.asStateFlow()

    override fun setUiRequest(request: CustomGroupQuickOrderUiRequest) {
        when (request) {
            is CustomGroupQuickOrderUiRequest.LoadSettings -> loadSettings()
        }
    }

    private fun loadSettings() {
        quickOrderCoroutineScope.launch {
            // Only success changes state; on failure the last value stays as it was.
            getQuickOrderSettingsUseCase().onSuccess { response ->
                _quickOrderUiState.update { state ->
                    state.copy(response.settings.isQuickOrderEnabled)
                }
            }
        }
    }
}

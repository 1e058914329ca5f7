package com.privovio.publicfeature.feature.inventory.view.edit.fee

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.domain.usecase.fee.GetTradeFeeSettingsUseCase
import com.privovio.publicfeature.domain.usecase.fee.ResetTradeFeeSettingsUseCase
import com.privovio.publicfeature.domain.usecase.fee.UpdateTradeFeeSettingsUseCase
import com.privovio.publicfeature.feature.common.model.data.WorkingState
import com.privovio.publicfeature.feature.inventory.view.edit.fee.data.FeeSettingsUiEvent
import com.privovio.publicfeature.feature.inventory.view.edit.fee.data.FeeSettingsUiRequest
import com.privovio.publicfeature.feature.inventory.view.edit.fee.data.FeeSettingsUiState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds the UI state for editing a broker's trade fee settings.
 */
class FeeSettingsViewModel(
    private val brokerId: String,
    private val brokerName: String,
    private val getTradeFeeSettingsUseCase: GetTradeFeeSettingsUseCase,
    private val updateTradeFeeSettingsUseCase: UpdateTradeFeeSettingsUseCase,
    private val resetTradeFeeSettingsUseCase: ResetTradeFeeSettingsUseCase
) : ViewModel() {

    companion object {
        /**
         * Broker id treated as the pocket broker.
         */
        private const val POCKET_BROKER_ID = "6620"
    }

    private val _uiState: MutableStateFlow<FeeSettingsUiState> =
        MutableStateFlow(
            FeeSettingsUiState(
                brokerName = brokerName,
                isPocketBroker = brokerId == POCKET_BROKER_ID
            )
        )
    val uiState: StateFlow<FeeSettingsUiState> = _uiState.asStateFlow()

    /**
     * There is no replay or buffer, so an event emitted while nothing collects is lost.
     */
    private val _uiEvent: MutableSharedFlow<FeeSettingsUiEvent> = MutableSharedFlow()
    val uiEvent: SharedFlow<FeeSettingsUiEvent> = _uiEvent.asSharedFlow()

    fun setUiRequest(request: FeeSettingsUiRequest) = when (request) {
        is FeeSettingsUiRequest.Load -> load()
        is FeeSettingsUiRequest.UpdateTradeFeeDiscount -> updateField {
            it.copy(tradeFeeDiscount = request.value)
        }
        is FeeSettingsUiRequest.UpdateTradeBoardMinFee -> updateField {
            it.copy(boardMinFee = request.value)
        }
        is FeeSettingsUiRequest.UpdateTradeOddLotMinFee -> updateField {
            it.copy(oddLotMinFee = request.value)
        }
        is FeeSettingsUiRequest.SelectRegularOrderType -> updateField {
            it.copy(regularOrderType = request.type)
        }
        is FeeSettingsUiRequest.UpdateRegularOrderFixFeeLimit -> updateField {
            it.copy(regularOrderFixFeeLimit = request.value)
        }
        is FeeSettingsUiRequest.UpdateRegularOrderMinFee -> updateField {
            it.copy(regularOrderMinFee = request.value)
        }
        is FeeSettingsUiRequest.UpdateRegularOrderFixFee -> updateField {
            it.copy(regularOrderFixFee = request.value)
        }
        is FeeSettingsUiRequest.Submit -> submit()
        is FeeSettingsUiRequest.Reset -> reset()
    }

    private fun load() {
        viewModelScope.launch {
            _uiState.update { it.copy(workingState = WorkingState.Loading) }
            // The reset call supplies the broker's default settings, and the saved settings below
            // override them. Both calls run one after the other, and a failure in either becomes
            // null instead of an error event.
            val default = resetTradeFeeSettingsUseCase(
                ResetTradeFeeSettingsUseCase.Request(brokerId = brokerId)
            ).getOrNull()?.settings

            // Prefer the fetched settings unless their trade fee discount is zero
            val finalDefault = getTradeFeeSettingsUseCase(
                GetTradeFeeSettingsUseCase.Request(brokerId = brokerId)
            ).getOrNull()?.settings?.takeIf { it.tradeFeeDiscount != 0.0 } ?: default
            // This is null only when the reset call failed and the fetched settings were missing,
            // failed, or had a zero discount. Then the form keeps its current values.
            if (finalDefault != null) {
                _uiState.update { it.applySettings(finalDefault) }
            } else {
                _uiState.update { it.copy(workingState = WorkingState.Loaded) }
            }
        }
    }

    private fun submit() {
        viewModelScope.launch {
            _uiState.update { it.copy(workingState = WorkingState.Loading) }
            // This reads a snapshot taken after Loading is set, so edits made while the request
            // runs are not submitted.
            val settings = _uiState.value.toTradeFeeSettings(brokerId = brokerId)
            updateTradeFeeSettingsUseCase(
                UpdateTradeFeeSettingsUseCase.Request(settings = settings)
            ).fold(
                onSuccess = {
                    _uiState.update { it.copy(workingState = WorkingState.Loaded) }
                    _uiEvent.emit(FeeSettingsUiEvent.UpdateSuccess(settings.tradeFeeDiscount))
                },
                onFailure = {
                    _uiState.update { it.copy(workingState = WorkingState.Loaded) }
                    _uiEvent.emit(FeeSettingsUiEvent.UpdateFailed(it.message.orEmpty()))
                }
            )
        }
    }

    private fun reset() {
        viewModelScope.launch {
            // Unlike load and submit, this never sets Loading. A failure leaves the form unchanged
            // and reuses the UpdateFailed event.
            resetTradeFeeSettingsUseCase(
                ResetTradeFeeSettingsUseCase.Request(brokerId = brokerId)
            ).fold(
                onSuccess = { response ->
                    _uiState.update { it.applySettings(response.settings) }
                },
                onFailure = {
                    _uiEvent.emit(FeeSettingsUiEvent.UpdateFailed(it.message.orEmpty()))
                }
            )
        }
    }

    /**
     * Updates [FeeSettingsUiState] by applying [transform] to the current value.
     */
    private fun updateField(transform: (FeeSettingsUiState) -> FeeSettingsUiState) {
        // update may rerun the transform on contention, so transforms must stay pure copies.
        _uiState.update { transform(it) }
    }
}

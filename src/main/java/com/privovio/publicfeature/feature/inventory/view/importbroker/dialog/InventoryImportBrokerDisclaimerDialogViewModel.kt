/*
 * Turns sign requests from the disclaimer dialog into calls to SignBrokerConsentUseCase and
 * reports each outcome as a SignSuccess or SignFailure event on uiEvent, which the dialog
 * collects. The work runs in viewModelScope, so a request keeps running across a configuration
 * change and is cancelled only when the view model is cleared.
 */
package com.privovio.publicfeature.feature.inventory.view.importbroker.dialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.domain.usecase.broker.consent.SignBrokerConsentUseCase
import com.privovio.publicfeature.feature.inventory.view.importbroker.dialog.data.InventoryImportBrokerDisclaimerDialogUiEvent
import com.privovio.publicfeature.feature.inventory.view.importbroker.dialog.data.InventoryImportBrokerDisclaimerDialogUiRequest
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * 匯入券商聲明ViewModel
 */
class InventoryImportBrokerDisclaimerDialogViewModel(
    private val signBrokerConsentUseCase: SignBrokerConsentUseCase
) : ViewModel() {

    private val _uiEvent: MutableSharedFlow<InventoryImportBrokerDisclaimerDialogUiEvent> =
        eventSharedFlow()
    /**
     * Exposed read-only so that only this class can emit events.
     */
    val uiEvent: SharedFlow<InventoryImportBrokerDisclaimerDialogUiEvent> = _uiEvent.asSharedFlow()

    /**
     * UI行為
     */
    fun setUiRequest(request: InventoryImportBrokerDisclaimerDialogUiRequest) {
        when (request) {
            is InventoryImportBrokerDisclaimerDialogUiRequest.SignBrokerConsent -> {
                signBrokerConsent(request.brokerId)
            }
        }
    }

    /**
     * 簽署券商同意
     */
    private fun signBrokerConsent(brokerId: String) {
        // Each call launches its own coroutine, so repeated confirm taps run separate requests,
        // and each one emits its own event.
        viewModelScope.launch {
            val signBrokerConsentResult =
                signBrokerConsentUseCase.invoke(
                    SignBrokerConsentUseCase.Request(
                        brokerId = brokerId
                    )
                )
            // Any result that is not a success maps to SignFailure, whatever its cause.
            if (signBrokerConsentResult.isSuccess) {
                _uiEvent.emit(InventoryImportBrokerDisclaimerDialogUiEvent.SignSuccess)
            } else {
                _uiEvent.emit(InventoryImportBrokerDisclaimerDialogUiEvent.SignFailure)
            }
        }
    }
}

/*
 * Holds the state of the web account-opening screen and turns each UI request into either a state
 * change or a use case call. setUiRequest launches one coroutine per request in viewModelScope, so
 * pending work is cancelled when the ViewModel is cleared. A URL request copies the URL into the
 * single MutableStateFlow, which observers read through the read-only uiState.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.openaccount

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.domain.model.pocket.PocketAccountProgress
import com.privovio.publicfeature.domain.model.pocket.PocketMarket
import com.privovio.publicfeature.domain.usecase.pocket.UpdatePocketSecuritiesAccountStatusUseCase
import com.privovio.publicfeature.order.application.pocket.tw.view.openaccount.data.PocketOpenAccountWebUiRequest
import com.privovio.publicfeature.order.application.pocket.tw.view.openaccount.data.PocketOpenAccountWebUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 開戶流程的 ViewModel
 *
 * 管理開戶流程中 Web View 內部的流程狀態
 */
class PocketOpenAccountWebViewModel(
    private val updatePocketSecuritiesAccountStatusUseCase: UpdatePocketSecuritiesAccountStatusUseCase
) : ViewModel() {

    /**
     * Starts from a default-constructed state, and update{} swaps in a copy atomically, so
     * concurrent requests do not lose each other's changes.
     */
    private val _uiState = MutableStateFlow(PocketOpenAccountWebUiState())
    val uiState: StateFlow<PocketOpenAccountWebUiState> = _uiState.asStateFlow()

    fun setUiRequest(request: PocketOpenAccountWebUiRequest) {
        viewModelScope.launch {
            when (request) {
                is PocketOpenAccountWebUiRequest.SetOpenAccountUrl ->
                    setOpenAccountUrl(request.url)
                PocketOpenAccountWebUiRequest.UpdateAccountStatusToReviewing ->
                    updatePocketAccountStatusToReviewing()
            }
        }
    }

    private fun setOpenAccountUrl(url: String) {
        _uiState.update {
            it.copy(openAccountUrl = url)
        }
    }

    /**
     * Always sends market TW with progress REVIEWING; the use case's return value is not read and
     * uiState is left unchanged.
     */
    private suspend fun updatePocketAccountStatusToReviewing() {
        updatePocketSecuritiesAccountStatusUseCase.invoke(
            request = UpdatePocketSecuritiesAccountStatusUseCase.Request(
                market = PocketMarket.TW,
                progress = PocketAccountProgress.REVIEWING,
            )
        )
    }
}

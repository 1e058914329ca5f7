/*
 * Holds the accounting screen state and loads the virtual trade account summary into it. Loading
 * runs once at construction and again on each refresh call. getAccountSummary marks the summary
 * Loading, runs the use case in viewModelScope, and then maps its Result to Success or Failure.
 * Every state write goes through updateAccountSummaryState, which replaces only
 * accountSummaryState through copy.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.accounting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.accounting.data.VirtualTradeAccountingUiState
import com.privovio.publicfeature.order.usecase.virtualtrade.tw.accounting.GetVirtualTradeAccountSummaryUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class VirtualTradeAccountingViewModel(
    private val getAccountSummaryUseCase: GetVirtualTradeAccountSummaryUseCase
) : ViewModel() {
    private val _uiState = MutableStateFlow(VirtualTradeAccountingUiState())
    val uiState: StateFlow<VirtualTradeAccountingUiState> = _uiState.asStateFlow()

    /**
     * Loads once at creation, so the screen shows data without calling refresh itself.
     */
    init {
        refresh()
    }

    fun refresh() {
        getAccountSummary()
    }

    private fun getAccountSummary() {
        // Skip if a request is already in progress
        if (uiState.value.accountSummaryState is VirtualTradeAccountingUiState.AccountSummaryState.Loading) return

        // Set before the launch, so a refresh that arrives while the use case runs hits the
        // Loading check above and returns without starting a second request.
        updateAccountSummaryState(state = VirtualTradeAccountingUiState.AccountSummaryState.Loading)
        viewModelScope.launch {
            val result = getAccountSummaryUseCase()
            // On success, the four summary values are copied into Success. On failure, Failure
            // keeps both the message, which may be null, and the throwable itself.
            val state = result.fold(
                onSuccess = { data ->
                    VirtualTradeAccountingUiState.AccountSummaryState.Success(
                        totalReturn = data.totalReturn,
                        totalRoi = data.totalRoi,
                        cashBalance = data.cashBalance,
                        securitiesAssets = data.securitiesAssets
                    )
                },
                onFailure = { throwable ->
                    VirtualTradeAccountingUiState.AccountSummaryState.Failure(
                        message = throwable.message,
                        exception = throwable
                    )
                }
            )

            // Moving out of Loading here is what allows the next refresh to start a new request.
            updateAccountSummaryState(state = state)
        }
    }


    private fun updateAccountSummaryState(state: VirtualTradeAccountingUiState.AccountSummaryState) {
        _uiState.update { it.copy(accountSummaryState = state) }
    }
}

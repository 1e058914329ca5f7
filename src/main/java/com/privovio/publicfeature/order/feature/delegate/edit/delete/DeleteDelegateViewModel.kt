/*
 * Runs a delegate deletion and publishes its progress as a state flow that starts at Pending.
 * delete copies every field of the DelegateItem into a use-case Request, sets the state to
 * Loading, and then sets Success or Failure when the coroutine finishes.
 */
package com.privovio.publicfeature.order.feature.delegate.edit.delete

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.order.feature.delegate.edit.EditDelegateState
import com.privovio.publicfeature.order.feature.delegate.edit.delete.model.DeleteDelegateUseCase
import com.privovio.publicfeature.order.usecase.internal.delegate.DelegateItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

internal class DeleteDelegateViewModel(
    private val deleteDelegateUseCase: DeleteDelegateUseCase
) : ViewModel() {

    /**
     * Only this class writes the state; observers get the read-only view below.
     */
    private val _state: MutableStateFlow<EditDelegateState> =
        MutableStateFlow(EditDelegateState.Pending())
    val state: StateFlow<EditDelegateState> = _state.asStateFlow()

    fun delete(item: DelegateItem) {
        // A second tap while a delete is still running is ignored. Loading is set synchronously
        // before the launch, so even an immediate repeat call sees it.
        if (_state.value is EditDelegateState.Loading) return
        _state.value = EditDelegateState.Loading()
        viewModelScope.launch {
            val result = deleteDelegateUseCase.invoke(
                request = DeleteDelegateUseCase.Request(
                    commodity = item.commodity,
                    transactionState = item.transactionState,
                    marketType = item.marketType,
                    delegateCondition = item.delegateCondition,
                    delegateId = item.delegateId,
                    tradeType = item.tradeType,
                    transactionType = item.transactionType,
                    priceType = item.priceType,
                    tradeDate = item.tradeDate,
                    marketHours = item.marketHours,
                    transactionUnit = item.transactionUnit
                )
            )
            // A Result is either success or failure, so exactly one of these two assignments runs.
            // The state never returns to Pending, but Success or Failure no longer blocks a new
            // delete.
            if (result.isSuccess) _state.value = EditDelegateState.Success()
            result.exceptionOrNull()?.let {
                _state.value = EditDelegateState.Failure(it)
            }
        }
    }

}

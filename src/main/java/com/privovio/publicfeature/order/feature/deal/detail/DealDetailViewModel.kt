/*
 * Finds the delegate item whose id matches a given consignment id and exposes it as a read-only
 * state flow. The lookup starts once, in init, on the view model's scope. The flow holds null
 * until the lookup finishes, and stays null if nothing matches.
 */
package com.privovio.publicfeature.order.feature.deal.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.order.usecase.internal.delegate.DelegateItem
import com.privovio.publicfeature.order.usecase.internal.delegate.GetDelegateItemUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class DealDetailViewModel(
    consignmentId: String,
    getDelegateItemUseCase: GetDelegateItemUseCase
) : ViewModel() {

    private val _delegateItem = MutableStateFlow<DelegateItem?>(null)
    val delegateItem: StateFlow<DelegateItem?> = _delegateItem.asStateFlow()

    init {
        getDelegateItem(consignmentId, getDelegateItemUseCase)
    }

    private fun getDelegateItem(
        consignmentId: String,
        getDelegateItemUseCase: GetDelegateItemUseCase
    ) {
        viewModelScope.launch {
            // On failure the callback is skipped, so the flow keeps its current value.
            getDelegateItemUseCase().onSuccess {
                // find returns the first item whose delegateId equals consignmentId, or null if
                // none does.
                val foundItem = it.find { item -> item.delegateId == consignmentId }
                _delegateItem.value = foundItem
            }
        }
    }

}

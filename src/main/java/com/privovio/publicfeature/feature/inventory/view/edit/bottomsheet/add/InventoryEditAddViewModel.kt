/*
 * Keeps the add bottom sheet's UI state, which starts from the type given to the constructor and
 * changes only in response to UI requests. Callers observe uiState and send requests through
 * setUiRequest, and a SetType request reaches the state through a coroutine.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.data.InventoryEditAddType
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.data.InventoryEditAddUiRequest
import com.privovio.publicfeature.feature.inventory.view.edit.bottomsheet.add.data.InventoryEditAddUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class InventoryEditAddViewModel(
    type: InventoryEditAddType
) : ViewModel() {

    private val _uiState: MutableStateFlow<InventoryEditAddUiState> =
        MutableStateFlow(InventoryEditAddUiState(type = type))

    val uiState: StateFlow<InventoryEditAddUiState> = _uiState.asStateFlow()

    fun setUiRequest(request: InventoryEditAddUiRequest) {
        when (request) {
            is InventoryEditAddUiRequest.SetType -> setType(request.type)
        }
    }

    private fun setType(type: InventoryEditAddType) {
        // The change lands asynchronously, so uiState may still show the old type right after
        // setUiRequest returns.
        viewModelScope.launch {
            _uiState.update {
                // copy keeps every other field of the current state and replaces only type.
                it.copy(type = type)
            }
        }
    }
}

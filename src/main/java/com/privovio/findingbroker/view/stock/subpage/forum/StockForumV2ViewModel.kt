/*
 * Loads the user's member id from GetUserInformationUseCase once, when the view model is created,
 * and publishes it through a read-only StateFlow. Until that load finishes, memberId stays null,
 * so observers can tell a pending load from the zero fallback.
 */
package com.privovio.findingbroker.view.stock.subpage.forum

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.findingbroker.view.stock.subpage.forum.data.StockForumV2UiState
import com.privovio.publicfeature.domain.usecase.user.GetUserInformationUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StockForumV2ViewModel(
    private val getUserInformationUseCase: GetUserInformationUseCase
) : ViewModel() {

    private val _uiState = MutableStateFlow(StockForumV2UiState())
    val uiState: StateFlow<StockForumV2UiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            // update may re-run its lambda if the state changes at the same time, which would call
            // the use case again.
            _uiState.update { uiState ->
                // Falls back to 0 when the user information or its member id is unavailable
                val memberId = getUserInformationUseCase().getOrNull()?.memberId?.toLongOrNull() ?: 0
                uiState.copy(memberId = memberId)
            }
        }
    }
}

/*
 * Holds the screen state for the point tabs and publishes it as a read-only StateFlow.
 * Construction starts two independent coroutines: one loads the point balance, the other reads the
 * app state to pick the visible tabs, and either may finish first. Every change goes through
 * update with copy, so each writer replaces only its own fields.
 */
package com.privovio.publicfeature.feature.ppoint.application.view.root

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.domain.model.data.AppState
import com.privovio.publicfeature.domain.usecase.appstate.GetAppStateUseCase
import com.privovio.publicfeature.domain.usecase.ppoint.GetPPointUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class PPointRootViewModel(
    initialTab: PPointTab,
    private val getPPointUseCase: GetPPointUseCase,
    private val getAppStateUseCase: GetAppStateUseCase
) : ViewModel() {
    /**
     * Starts from UiState defaults except for the tab passed in, so the balance reads 0 until the
     * load succeeds.
     */
    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(
        UiState(selectedTab = initialTab)
    )
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    init {
        initialize()
    }

    private fun initialize() {
        viewModelScope.launch {
            getPPointUseCase()
                .onSuccess { response ->
                    _uiState.update { state ->
                        state.copy(pPoint = response.pPoint)
                    }
                }
                .onFailure {
                    // On failure the balance stays unchanged, and the error flag stays set until
                    // hideErrorDialog clears it.
                    _uiState.update { it.copy(showingError = true) }
                }
        }

        viewModelScope.launch {
            val appState = getAppStateUseCase()
            // Only the UnderReview state hides the Record tab; any other state keeps every tab.
            val isUnderReview = appState.appState is AppState.UnderReview
            _uiState.update { state ->
                state.copy(
                    // 審核狀態是 p點紀錄 將不顯示
                    tabs = if (isUnderReview) {
                        PPointTab.values().filter { it !is PPointTab.Record }
                    } else {
                        PPointTab.values()
                    },
                    isUnderReview = isUnderReview
                )
            }
        }
    }

    /**
     * 扣除p點
     */
    fun costPPoint(point: Long) {
        viewModelScope.launch {
            // Subtracts from the balance held in memory without calling a use case, e.g. 500 minus
            // 120 gives 380.
            _uiState.update { state ->
                state.copy(pPoint = state.pPoint.minus(point))
            }
        }
    }

    /**
     * 隱藏錯誤dialog
     */
    fun hideErrorDialog() {
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    showingError = false
                )
            }
        }
    }

    /**
     * 選取tab
     */
    fun selectTab(tab: PPointTab) {
        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    selectedTab = tab
                )
            }
        }
    }
}

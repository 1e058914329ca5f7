/*
 * ViewModel for the pocket order main screen. It keeps the order mode and any pending settlement
 * warning in one StateFlow, and sends one-off events such as errors and the environment snackbar
 * through a separate SharedFlow. On creation it starts three coroutines: it loads the saved mode,
 * watches state for a mode other than None, and fetches settlement warnings. The screen then sends
 * requests through setUiRequest, which can persist a new mode or clear the warning once shown.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.order.application.pocket.tw.view.order.main.data.PocketOrderMainUiEvent
import com.privovio.publicfeature.order.application.pocket.tw.view.order.main.data.PocketOrderMainUiRequest
import com.privovio.publicfeature.order.application.pocket.tw.view.order.main.data.PocketOrderMainUiState
import com.privovio.publicfeature.order.application.pocket.tw.view.settlementwarning.data.SettlementWarningItem
import com.privovio.publicfeature.order.usecase.pocket.tw.order.setting.GetLastPocketOrderModeUseCase
import com.privovio.publicfeature.order.usecase.pocket.tw.order.setting.UpdateLastPocketOrderModeUseCase
import com.privovio.publicfeature.order.usecase.pocket.tw.order.setting.data.PocketOrderMode
import com.privovio.publicfeature.order.usecase.pocket.tw.settlementwarning.GetPocketSettlementWarningUseCase
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

class PocketOrderMainViewModel(
    private val getLastPocketOrderModeUseCase: GetLastPocketOrderModeUseCase,
    private val updateLastPocketOrderModeUseCase: UpdateLastPocketOrderModeUseCase,
    private val getPocketSettlementWarningUseCase: GetPocketSettlementWarningUseCase
) : ViewModel() {

    /**
     * Starts from the default-constructed state; the coroutines started in init fill in the order
     * mode and warning when their use cases return.
     */
    private val _uiState: MutableStateFlow<PocketOrderMainUiState> = MutableStateFlow(PocketOrderMainUiState())
    val uiState: StateFlow<PocketOrderMainUiState>
        get() = _uiState.asStateFlow()

    /**
     * Events go here rather than into uiState, so an error or snackbar is a one-off signal, not a
     * value the screen re-reads.
     */
    private val _uiEvent: MutableSharedFlow<PocketOrderMainUiEvent> = eventSharedFlow<PocketOrderMainUiEvent>()
    val uiEvent: SharedFlow<PocketOrderMainUiEvent>
        get() = _uiEvent.asSharedFlow()

    /**
     * All three calls only launch coroutines, so their results can arrive in any order. The
     * snackbar watcher still sees a mode loaded before it starts collecting, because a StateFlow
     * gives new collectors its current value.
     */
    init {
        initPocketOrderMode()
        subscribeShowEnvironmentHint()
        checkSettlementWarning()
    }

    private fun checkSettlementWarning(){
        viewModelScope.launch {
            // On failure the warning is only logged and uiState is left unchanged. A response
            // other than NeedShow also leaves pendingSettlementWarning untouched.
            getPocketSettlementWarningUseCase.invoke()
                .onFailure { error ->
                    Timber.w(error, "checkSettlementWarning failed")
                }
                .onSuccess { response ->
                    if (response is GetPocketSettlementWarningUseCase.Response.NeedShow) {
                        // Each settlement becomes one item with its date and amount. An empty
                        // settlements list would store an empty, non-null list.
                        val items = response.settlements.map { settlement ->
                            SettlementWarningItem(
                                settlement.date,
                                settlement.amount
                            )
                        }
                        _uiState.update { state ->
                            state.copy(pendingSettlementWarning = items)
                        }
                    }
                }
        }
    }

    /**
     * SetOrderMode runs in a coroutine because persisting can suspend.
     * ConsumePendingSettlementWarning updates state at once.
     */
    fun setUiRequest(request: PocketOrderMainUiRequest) {
        when (request) {
            is PocketOrderMainUiRequest.SetOrderMode -> {
                viewModelScope.launch {
                    // None has no stored counterpart and maps to null, so nothing is persisted.
                    // The state below is still set to None.
                    toUseCasePocketOrderMode(request.orderMode)?.let { useCaseOrderMode ->
                        updateLastPocketOrderModeUseCase(useCaseOrderMode)
                    }
                    // State changes only after the persist call returns. A first switch to a mode
                    // other than None is what triggers the environment snackbar.
                    _uiState.update { state ->
                        state.copy(orderMode = request.orderMode)
                    }
                }
            }
            is PocketOrderMainUiRequest.ConsumePendingSettlementWarning -> {
                // Clearing to null marks the warning as handled, so the state no longer carries
                // it.
                _uiState.update { state -> state.copy(pendingSettlementWarning = null) }
            }
        }
    }

    private fun initPocketOrderMode() {
        viewModelScope.launch {
            // On failure an Error event is emitted and orderMode keeps its initial value.
            getLastPocketOrderModeUseCase()
                .onSuccess { mode ->
                    val uiMode = toUiPocketOrderMode(mode)
                    _uiState.update { state ->
                        state.copy(orderMode = uiMode)
                    }
                }
                .onFailure { error ->
                    _uiEvent.emit(
                        PocketOrderMainUiEvent.Error(
                            throwable = error,
                        )
                    )
                }
        }
    }

    /**
     * The use-case enum has no None, so a loaded mode is always FlashTrade or Regular.
     */
    private fun toUiPocketOrderMode(mode: PocketOrderMode): com.privovio.publicfeature.order.application.pocket.tw.view.order.main.data.PocketOrderMode {
        return when (mode) {
            PocketOrderMode.FlashOrder -> com.privovio.publicfeature.order.application.pocket.tw.view.order.main.data.PocketOrderMode.FlashTrade
            PocketOrderMode.RegularOrder -> com.privovio.publicfeature.order.application.pocket.tw.view.order.main.data.PocketOrderMode.Regular
        }
    }

    /**
     * The result is nullable because the UI's None has no use-case equivalent.
     */
    private fun toUseCasePocketOrderMode(
        mode: com.privovio.publicfeature.order.application.pocket.tw.view.order.main.data.PocketOrderMode
    ): PocketOrderMode? {
        return when (mode) {
            com.privovio.publicfeature.order.application.pocket.tw.view.order.main.data.PocketOrderMode.FlashTrade -> PocketOrderMode.FlashOrder
            com.privovio.publicfeature.order.application.pocket.tw.view.order.main.data.PocketOrderMode.Regular -> PocketOrderMode.RegularOrder
            com.privovio.publicfeature.order.application.pocket.tw.view.order.main.data.PocketOrderMode.None -> null
        }
    }

    /**
     * 訂閱 環境提示Snackbar的顯示
     */
    private fun subscribeShowEnvironmentHint() {
        // Only true values pass the filter, so distinctUntilChanged lets just the first one
        // through. For example, states None, FlashTrade, None, Regular map to false, true, false,
        // true; the filter keeps true, true, and one snackbar is emitted. The snackbar therefore
        // shows at most once per ViewModel instance.
        _uiState.map { state ->
            state.orderMode !is com.privovio.publicfeature.order.application.pocket.tw.view.order.main.data.PocketOrderMode.None
        }.filter { isShow ->
            isShow
        }.distinctUntilChanged()
            .onEach {
                _uiEvent.emit(
                    PocketOrderMainUiEvent.ShowEnvironmentSnackbar
                )
            }.launchIn(viewModelScope)
    }
}

/*
 * Backs the quick-order screen. Screen data (commodity id, selected tab, account info, reconnect
 * state) is held in one StateFlow, while login prompts and navigation go out as separate events on
 * a shared flow. At creation it starts three coroutines: one follows the broker account, one
 * checks trade readiness once, and one watches the trading session state. Session changes that
 * need attention call resolveConnection, which marks the state Reconnecting. It then asks the
 * monitor model for a resolution and ends in Idle, ReconnectFailed, or Idle plus a login event.
 * The screen sends all its input through setUiRequest.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.quickorder

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.data.PocketQuickOrderTab
import com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.data.PocketQuickOrderUiEvent
import com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.data.PocketQuickOrderUiRequest
import com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.data.PocketQuickOrderUiState
import com.privovio.publicfeature.order.feature.home.usecase.BrokerAccount
import com.privovio.publicfeature.order.feature.home.usecase.GetBrokerAccountUseCase
import com.privovio.publicfeature.order.model.pocket.tw.PocketConnectionResolution
import com.privovio.publicfeature.order.model.pocket.tw.PocketMonitorModel
import com.privovio.publicfeature.order.model.pocket.tw.PocketSessionState
import com.privovio.publicfeature.order.usecase.login.CheckPocketTradeReadinessUseCase
import com.privovio.publicfeature.order.usecase.pocket.tw.order.setting.UpdateLastPocketOrderModeUseCase
import com.privovio.publicfeature.order.usecase.pocket.tw.order.setting.data.PocketOrderMode
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import com.privovio.publicfeature.utils.extension.retryWithExponentialDelay

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

import timber.log.Timber

internal class PocketQuickOrderViewModel(
    private val getBrokerAccountUseCase: GetBrokerAccountUseCase,
    private val pocketMonitorModel: PocketMonitorModel,
    private val updateLastPocketOrderModeUseCase: UpdateLastPocketOrderModeUseCase,
    private val checkPocketTradeReadinessUseCase: CheckPocketTradeReadinessUseCase
) : ViewModel() {

    /**
     * Every write uses update with copy, an atomic read-modify-write. The coroutines started in
     * init each change only their own field and keep the others.
     */
    private val _uiState: MutableStateFlow<PocketQuickOrderUiState> = MutableStateFlow(PocketQuickOrderUiState())
    val uiState: StateFlow<PocketQuickOrderUiState> = _uiState.asStateFlow()

    /**
     * Login prompts and navigation are emitted here rather than stored in uiState, so each one is
     * a separate event and not a field the screen reads again.
     */
    private val _uiEvent: MutableSharedFlow<PocketQuickOrderUiEvent> = eventSharedFlow()
    val uiEvent: SharedFlow<PocketQuickOrderUiEvent> = _uiEvent.asSharedFlow()

    private var monitorStatusJob: Job? = null

    // 確保 resolve 流程同一時間只有一個在跑
    private var resolveConnectionJob: Job? = null

    /**
     * All three start coroutines in viewModelScope, so they run until the ViewModel is cleared.
     * Their first results can arrive in any order.
     */
    init {
        observeBrokerAccount()
        checkTradeReadiness()
        subscribeMonitorStatus()
    }

    // 依據證券交易準備度決定是否引導登入；只在建立時單次檢查。
    private fun checkTradeReadiness() {
        // A failed readiness check gives null from getOrNull and emits nothing. Only a NotLoggedIn
        // result prompts for login.
        viewModelScope.launch {
            checkPocketTradeReadinessUseCase.invoke().getOrNull()
                ?.tradeReadiness
                ?.let { readiness ->
                    if (readiness is CheckPocketTradeReadinessUseCase.TradeReadiness.NotLoggedIn) {
                        _uiEvent.emit(PocketQuickOrderUiEvent.NeedPocketLogin)
                    }
                }
        }
    }

    /**
     * Single entry point for screen input. Each request type is passed on to its private handler.
     */
    fun setUiRequest(request: PocketQuickOrderUiRequest) {
        when (request) {
            is PocketQuickOrderUiRequest.SetCommodityId -> setCommodityId(request.commodityId)
            is PocketQuickOrderUiRequest.SelectTab -> selectTab(request.tab)
            is PocketQuickOrderUiRequest.ClickSearchStock -> {
                navigateToSearchCommodity(request.commodityId)
            }
            is PocketQuickOrderUiRequest.ClickFlashOrder -> {
                navigateToFlashOrder(request.commodityId)
            }
            is PocketQuickOrderUiRequest.SwipeUpToFullOrder -> {
                navigateToFullOrder(request.commodityId, request.selectedTab)
            }
        }
    }

    private fun setCommodityId(commodityId: String) {
        _uiState.update { current ->
            current.copy(commodityId = commodityId)
        }
    }

    private fun observeBrokerAccount() {
        viewModelScope.launch {
            // collectLatest cancels the handling of an older account when a newer one arrives. Any
            // account that is not General maps to a default AccountInfo, which replaces details
            // left from an earlier General account.
            getBrokerAccountUseCase()
                .collectLatest { brokerAccount ->
                    val accountInfo = if (brokerAccount is BrokerAccount.General) {
                        PocketQuickOrderUiState.AccountInfo(
                            userName = brokerAccount.userName,
                            accountBranch = brokerAccount.accountBranch,
                            accountName = brokerAccount.accountName
                        )
                    } else {
                        PocketQuickOrderUiState.AccountInfo()
                    }

                    _uiState.update { state ->
                        state.copy(
                            accountInfo = accountInfo,
                        )
                    }
                }
        }
    }

    /**
     * 訂閱證券交易連線狀態。
     *
     * - [PocketSessionState.Active] → 清除重連指示（Idle）
     * - [PocketSessionState.Interrupted]/[PocketSessionState.LoginRequired]/[PocketSessionState.Settling] → 啟動 resolveConnection()
     * - [PocketSessionState.Reconnecting] → 進行中，等待
     *
     * 第一筆 emission 為初始狀態，跳過。
     */
    private fun subscribeMonitorStatus() {
        // The predicate receives retries starting at 0 and allows another attempt while it is
        // below 5, so the log counts attempts 1 to 5. After that the error passes down to catch.
        // distinctUntilChanged and drop(1) sit after the retry, so they see one continuous stream.
        // Only the very first state overall is dropped, and a state repeated after resubscribing
        // is ignored.
        monitorStatusJob = pocketMonitorModel.getSessionState()
            .retryWithExponentialDelay(predicate = { e, retries ->
                Timber.w(e, "連線狀態監控中斷，重試第 ${retries + 1} 次")
                retries < 5
            })
            .distinctUntilChanged()
            .drop(1) // 略過初始狀態，僅接收狀態變動的事件
            .onEach { state ->
                when (state) {
                    // Cancelling an unfinished resolve means its late result cannot overwrite the
                    // Idle set here.
                    PocketSessionState.Active -> {
                        resolveConnectionJob?.cancel()
                        resolveConnectionJob = null
                        _uiState.update { it.copy(reconnectState = PocketQuickOrderUiState.ReconnectState.Idle) }
                    }
                    // These three states all start a resolve. If one is already running, the guard
                    // in resolveConnection ignores the call.
                    PocketSessionState.Interrupted,
                    PocketSessionState.LoginRequired,
                    PocketSessionState.Settling -> resolveConnection()

                    // A reconnect is already under way in the monitor model, so reconnectState is
                    // left as it is.
                    PocketSessionState.Reconnecting -> Unit
                }
            }
            .catch { e ->
                Timber.w(e, "連線狀態監控中斷")
                // This is reached when retries run out or onEach throws. The collection then ends,
                // and later session changes are no longer observed.
                _uiState.update { it.copy(reconnectState = PocketQuickOrderUiState.ReconnectState.ReconnectFailed) }
            }
            .launchIn(viewModelScope)
    }

    // 依 Model 解析的連線結論更新重連狀態或引導登入；
    // 同一時間只允許一個 resolve 在跑
    private fun resolveConnection() {
        // Both checks stop a second resolve. For example, Interrupted followed quickly by Settling
        // starts only one resolve.
        if (resolveConnectionJob?.isActive == true || _uiState.value.reconnectState == PocketQuickOrderUiState.ReconnectState.Reconnecting) {
            return
        }

        // The state is set before launching, so a call arriving before the new job is active still
        // sees Reconnecting and returns.
        _uiState.update { it.copy(reconnectState = PocketQuickOrderUiState.ReconnectState.Reconnecting) }
        resolveConnectionJob = viewModelScope.launch {
            // Each of the three resolutions ends the Reconnecting state, so the guard opens again
            // once the job finishes.
            when (pocketMonitorModel.resolveConnection()) {
                PocketConnectionResolution.Active -> {
                    // 連線正常，清除重連指示
                    _uiState.update { it.copy(reconnectState = PocketQuickOrderUiState.ReconnectState.Idle) }
                }
                // reconnectState returns to Idle here, so a later interruption can start a new
                // resolve even if the login prompt is dismissed.
                PocketConnectionResolution.LoginRequired -> {
                    // 需要重新登入，引導 Pocket 登入
                    _uiState.update { it.copy(reconnectState = PocketQuickOrderUiState.ReconnectState.Idle) }
                    // The event is emitted after reconnectState is already Idle.
                    _uiEvent.emit(PocketQuickOrderUiEvent.NeedPocketLogin)
                }
                // ReconnectFailed is not Reconnecting, so a later session change can start a fresh
                // resolve.
                PocketConnectionResolution.Unreachable -> {
                    // 連不上證券交易服務，呈現失敗
                    _uiState.update { it.copy(reconnectState = PocketQuickOrderUiState.ReconnectState.ReconnectFailed) }
                }
            }
        }
    }

    /**
     * Changes only the stored tab. A full-order swipe takes its tab from the request itself.
     */
    private fun selectTab(tab: PocketQuickOrderTab) {
        _uiState.update { state ->
            state.copy(selectedTab = tab)
        }
    }

    private fun navigateToSearchCommodity(commodityId: String) {
        viewModelScope.launch {
            _uiEvent.emit(PocketQuickOrderUiEvent.NavigateToSearchCommodity(commodityId))
        }
    }

    private fun navigateToFlashOrder(commodityId: String) {
        viewModelScope.launch {
            // The order mode is updated before the navigation event, inside the same coroutine.
            updateLastPocketOrderModeUseCase(PocketOrderMode.FlashOrder)
            _uiEvent.emit(PocketQuickOrderUiEvent.NavigateToFlashOrder(commodityId))
        }
    }

    private fun navigateToFullOrder(
        commodityId: String,
        selectedTab: PocketQuickOrderTab
    ) {
        // Records RegularOrder as the last mode before emitting. The tab passed on is the one
        // carried by the request, not uiState.selectedTab.
        viewModelScope.launch {
            updateLastPocketOrderModeUseCase(PocketOrderMode.RegularOrder)
            _uiEvent.emit(
                PocketQuickOrderUiEvent.NavigateToFullOrder(commodityId, selectedTab)
            )
        }
    }
}

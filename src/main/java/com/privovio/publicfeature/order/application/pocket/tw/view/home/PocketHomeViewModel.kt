/*
 * Turns a session-state stream into the screen's reconnect state and a login redirect.
 * setUiRequest either updates one of two visibility flags and re-checks the subscription, or runs
 * a reconnect action directly. Monitoring runs only while both flags are true. Every path shares
 * reconnectJob and the reconnectState field: resolveConnection starts at most one resolution at a
 * time, while recovery, cancelling and the login path reset it to Pending. The login path ends the
 * session before it emits the one-off redirect event.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.order.application.pocket.tw.view.home.data.PocketHomeUiEvent
import com.privovio.publicfeature.order.application.pocket.tw.view.home.data.PocketHomeUiRequest
import com.privovio.publicfeature.order.application.pocket.tw.view.home.data.PocketHomeUiState
import com.privovio.publicfeature.order.model.pocket.tw.PocketConnectionResolution
import com.privovio.publicfeature.order.model.pocket.tw.PocketMonitorModel
import com.privovio.publicfeature.order.model.pocket.tw.PocketSessionState
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import com.privovio.publicfeature.utils.extension.retryWithExponentialDelay
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Pocket 主畫面 ViewModel，處理連線狀態監控與重連調度。
 *
 * ## 監控生命週期
 *
 * 監控包含兩個條件，**兩者同時為 true** 才執行。任一為 false 時停止：
 *
 * - **前台**（[isForeground]）：透過 [PocketHomeUiRequest.SetSubscribeMonitorStatus] 設定。
 * - **子頁面**（[isHomeChildPageActive]）：透過
 *   [PocketHomeUiRequest.SetHomeChildPageActive] 設定。
 *
 * ## 連線狀態處理
 *
 * 監控到 [PocketSessionState] 變化後：
 * - [PocketSessionState.Active]：若 UI 非 Pending，取消進行中的重連並恢復 Pending。
 * - 其他非 Reconnecting 狀態：交給 [resolveConnection] 決定下一步。
 *
 * ## 重連決策（resolveConnection 回傳值）
 *
 * 由 [PocketMonitorModel.resolveConnection] 決定連線狀態後的行為：
 *
 * | 結果 | 行為 |
 * |------|------|
 * | Active | 恢復 Pending，繼續監控 |
 * | LoginRequired | 結束 session、重設重連狀態、導向登入頁 |
 * | Unreachable | 設為 ReconnectFailed |
 *
 * ## 監控重試
 *
 * 監控以 [retryWithExponentialDelay] 重試，最多重試 5 次；
 * 重試耗盡後例外進入 catch 區段，設定 ReconnectFailed。
 */
class PocketHomeViewModel(
  private val pocketMonitorModel: PocketMonitorModel
) : ViewModel() {

  /**
   * The UI reads this state, and reconnectState is the only field this class changes through copy.
   */
  private val _uiState = MutableStateFlow(PocketHomeUiState())
  val uiState: StateFlow<PocketHomeUiState> = _uiState.asStateFlow()

  /**
   * Carries one-off navigation apart from the state; only RedirectToLogin is ever emitted here.
   */
  private val _uiEvent: MutableSharedFlow<PocketHomeUiEvent> = eventSharedFlow<PocketHomeUiEvent>()
  val uiEvent: SharedFlow<PocketHomeUiEvent> = _uiEvent.asSharedFlow()

  /**
   * Holds the running resolution coroutine. resolveConnection checks it to avoid starting a second
   * one, and recovery or a user cancel stops it.
   */
  private var reconnectJob: Job? = null
  /**
   * This is null, or a finished job, whenever monitoring is off or has failed.
   */
  private var monitorStatusJob: Job? = null
  private var isForeground: Boolean = false
  private var isHomeChildPageActive: Boolean = false

  fun setUiRequest(request: PocketHomeUiRequest) {
    when (request) {
      is PocketHomeUiRequest.SetSubscribeMonitorStatus -> {
        isForeground = request.isSubscribe
        updateMonitorSubscription()
      }
      is PocketHomeUiRequest.SetHomeChildPageActive -> {
        isHomeChildPageActive = request.isActive
        updateMonitorSubscription()
      }
      PocketHomeUiRequest.Reconnect -> resolveConnection()
      PocketHomeUiRequest.CancelReconnect -> cancelReconnect()
      PocketHomeUiRequest.BackToLogin -> backToLogin()
    }
  }

  private fun updateMonitorSubscription() {
    val shouldMonitor = isForeground && isHomeChildPageActive
    if (shouldMonitor) {
      // An active collector is kept, so repeated flag updates never start a second collection. A
      // job that ended in catch is no longer active, so the next update subscribes again.
      if (monitorStatusJob?.isActive == true) return
      subscribeMonitorStatus()
    } else {
      // Only the monitor stops here; a reconnectJob launched earlier keeps running in
      // viewModelScope.
      monitorStatusJob?.cancel()
      monitorStatusJob = null
    }
  }

  /**
   * The predicate allows a retry while retryCount is 0 through 4, which gives five retries. At
   * retryCount 5 it logs once more, returns false, and the exception reaches catch.
   */
  private fun subscribeMonitorStatus() {
    // distinctUntilChanged 過濾重複發射；隨後 catch 收攏重試耗盡後的例外。
    monitorStatusJob = pocketMonitorModel.getSessionState()
      .retryWithExponentialDelay(
        predicate = { throwable, retryCount ->
          Timber.w(throwable, "連線狀態監控中斷，重試第 ${retryCount + 1} 次")
          retryCount < 5
        }
      )
      .distinctUntilChanged()
      .onEach { state ->
        when (state) {
          PocketSessionState.Active -> onConnectionRecovered()
          // These three states take the same path, so the model's resolution result, not the
          // session state, decides the outcome.
          PocketSessionState.Interrupted,
          PocketSessionState.LoginRequired,
          PocketSessionState.Settling -> resolveConnection()
          // The session is already reconnecting, so the UI state is left alone.
          PocketSessionState.Reconnecting -> Unit
        }
      }
      .catch { throwable ->
        // 監控已停止，設為 ReconnectFailed。
        Timber.w(throwable, "連線狀態監控中斷")
        // After this the flow completes and the job is no longer active, which is what lets
        // updateMonitorSubscription restart it.
        _uiState.update {
          it.copy(reconnectState = PocketHomeUiState.ReconnectState.ReconnectFailed)
        }
      }
      .launchIn(viewModelScope)
  }

  /**
   * 連線已恢復 ([PocketSessionState.Active])。
   *
   * - 取消進行中的 [resolveConnection]，並恢復為 [PocketHomeUiState.ReconnectState.Pending]。
   * - **已是 Pending 則不做事**。
   */
  private fun onConnectionRecovered() {
    // For example, if the UI shows ReconnectFailed and the session reports Active, the job is
    // cancelled and the state returns to Pending. When the UI is already Pending, nothing happens.
    if (uiState.value.reconnectState != PocketHomeUiState.ReconnectState.Pending) {
      reconnectJob?.cancel()
      reconnectJob = null
      _uiState.update {
        it.copy(reconnectState = PocketHomeUiState.ReconnectState.Pending)
      }
    }
  }

  /**
   * 透過 [PocketMonitorModel.resolveConnection] 決定連線狀態後的行為。
   *
   * - 重連進行中或已在 [PocketHomeUiState.ReconnectState.Reconnecting] 時不重複觸發。
   * - 結果為 [PocketConnectionResolution.Unreachable] 時設為 ReconnectFailed。
   */
  private fun resolveConnection() {
    // A ReconnectFailed state passes this check, so a user Reconnect after a failure starts a new
    // attempt.
    if (reconnectJob?.isActive != true && _uiState.value.reconnectState != PocketHomeUiState.ReconnectState.Reconnecting) {
      // The state is set before the launch, so the UI shows Reconnecting before the suspending
      // call returns.
      _uiState.update {
        it.copy(reconnectState = PocketHomeUiState.ReconnectState.Reconnecting)
      }
      reconnectJob = viewModelScope.launch {
        when (pocketMonitorModel.resolveConnection()) {
          PocketConnectionResolution.Active -> {
            _uiState.update {
              it.copy(reconnectState = PocketHomeUiState.ReconnectState.Pending)
            }
          }
          PocketConnectionResolution.LoginRequired -> {
            // Runs inside reconnectJob, so cancelling that job can stop it partway through.
            backToLoginPage()
          }
          PocketConnectionResolution.Unreachable -> {
            _uiState.update {
              it.copy(reconnectState = PocketHomeUiState.ReconnectState.ReconnectFailed)
            }
          }
        }
      }
    }
  }

  private fun cancelReconnect() {
    // The result of an in-flight resolution is dropped, and the state becomes Pending whatever
    // that result would have been.
    reconnectJob?.cancel()
    reconnectJob = null

    _uiState.update {
      it.copy(reconnectState = PocketHomeUiState.ReconnectState.Pending)
    }
  }

  /**
   * 登入失效（含使用者按下重新登入）時的清理動作：
   * 結束工作階段、重設重連狀態，並請 UI 層切換至登入頁。
   */
  private fun backToLogin() {
    // This runs outside reconnectJob, so cancelReconnect does not stop it.
    viewModelScope.launch {
      backToLoginPage()
    }
  }

  private suspend fun backToLoginPage() {
    // The reset and the redirect come after endSession returns. If endSession throws, neither of
    // them happens.
    pocketMonitorModel.endSession()

    // 重設重連狀態為 Pending
    _uiState.update {
      it.copy(reconnectState = PocketHomeUiState.ReconnectState.Pending)
    }
    _uiEvent.emit(PocketHomeUiEvent.RedirectToLogin)
  }
}

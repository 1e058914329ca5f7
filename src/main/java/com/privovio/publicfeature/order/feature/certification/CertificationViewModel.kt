/*
 * Runs a one-time-password certification screen and watches the connection status of a pocket
 * session. checkBirthday looks up the cellphone and enables resend. sendOTP starts two countdown
 * timers, one for expiry and one for the resend cooldown, which share the resend flag.
 * installCertification verifies the password and then creates the certification. Server error
 * codes are mapped to view states in setErrorState. Separately, a monitor flow drives
 * connectionPrompt and starts resolveConnection, with two jobs keeping each of these running at
 * most once.
 */
package com.privovio.publicfeature.order.feature.certification

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.community.utils.SingleLiveEvent
import com.privovio.pocket_domain.common.model.data.PocketConnectStatus
import com.privovio.pocket_domain.common.model.data.PocketLoginStatus
import com.privovio.pocket_domain.common.model.exception.PocketException
import com.privovio.publicfeature.order.feature.certification.usecase.OneTimePasswordUseCase
import com.privovio.publicfeature.order.model.pocket.tw.PocketConnectionResolution
import com.privovio.publicfeature.order.model.pocket.tw.PocketMonitorModel
import com.privovio.publicfeature.order.usecase.internal.certification.CertificationUseCase
import com.privovio.publicfeature.utils.extension.retryWithExponentialDelay
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber

class CertificationViewModel(
    private val otpUseCase: OneTimePasswordUseCase,
    private val certificationUseCase: CertificationUseCase,
    private val pocketMonitorModel: PocketMonitorModel
) : ViewModel() {
    companion object {
        /**
         * One-second tick shared by both timers, so onTick runs about once per second.
         */
        private val COUNT_DOWN_INTERVAL = TimeUnit.SECONDS.toMillis(1)
    }

    /**
     * The timers are not tied to viewModelScope, so each is cancelled by hand on replacement and
     * in onCleared.
     */
    private var sendCountDownTimer: CountDownTimer? = null
    private var expiredCountDownTimer: CountDownTimer? = null

    /**
     * Holding the jobs lets subscribe and resolve skip while a run is still active, and lets
     * status changes cancel a pending reconnect.
     */
    private var monitorStatusJob: Job? = null
    private var reconnectJob: Job? = null

    /**
     * Starts false, so resend stays disabled until a cellphone lookup succeeds.
     */
    private val _otpResendEnable: SingleLiveEvent<Boolean> = SingleLiveEvent<Boolean>().apply { value = false }
    val otpResendEnable: LiveData<Boolean>
        get() = _otpResendEnable

    /**
     * Plain LiveData rather than a single event, so it keeps the last state; sendOTP reads it to
     * detect expiry.
     */
    private val _expiredCountDownState: MutableLiveData<CountDownState> = MutableLiveData()
    val expiredCountDownState: LiveData<CountDownState>
        get() = _expiredCountDownState

    private val _viewState: SingleLiveEvent<CertificationViewState> = SingleLiveEvent()
    val viewState: LiveData<CertificationViewState>
        get() = _viewState

    /**
     * Starts Hidden, which is also the only state in which the monitor starts a reconnect.
     */
    private val _connectionPrompt = MutableStateFlow<ConnectionPrompt>(ConnectionPrompt.Hidden)
    val connectionPrompt: StateFlow<ConnectionPrompt> = _connectionPrompt.asStateFlow()

    fun checkBirthday(birthday: String) {
        viewModelScope.launch {
            otpUseCase.getCellphone(birthday).onSuccess {
                _otpResendEnable.value = true
                _viewState.value = CertificationViewState.Prepared(it.cellphone)
            }.onFailure {
                setErrorState(it)
            }
        }
    }

    fun sendOTP(birthday: String) {
        viewModelScope.launch {
            // Only a new timer's onTick can move this away from Finish, and a new timer needs a
            // successful send, so every later call only emits OTPExpired.
            if (_expiredCountDownState.value == CountDownState.Finish) {
                _viewState.value = CertificationViewState.OTPExpired
                return@launch
            }

            otpUseCase.send(birthday).mapCatching {
                OtpSendResult(it)
            }.onSuccess { result ->
                countDownExpired(result.expiredTimeSecond)
                countDownResend(result.reSendSecond)
                _viewState.value = CertificationViewState.OTPSent
            }.onFailure { error ->
                error.printStackTrace()
                setErrorState(error)
            }
        }
    }

    private fun countDownResend(resendSecs: Long) {
        // The old timer is cancelled first so its pending callbacks cannot overwrite the flag.
        sendCountDownTimer?.cancel()
        sendCountDownTimer = null
        // For zero or negative seconds the timer stays null, start does nothing, and the flag
        // keeps its current value.
        if ((resendSecs * 1000) > 0) {
            sendCountDownTimer = object : CountDownTimer(resendSecs * 1000, COUNT_DOWN_INTERVAL) {
                override fun onTick(millisUntilFinished: Long) {
                    // Re-asserted on each tick, so resend stays disabled for the whole cooldown.
                    _otpResendEnable.value = false
                }

                override fun onFinish() {
                    _otpResendEnable.value = true
                }
            }
        }
        sendCountDownTimer?.start()
    }

    /**
     * 顯示倒數計時器，時間過期後將不允許使用者發送密碼
     */
    private fun countDownExpired(expiredSecs: Long) {
        expiredCountDownTimer?.cancel()
        expiredCountDownTimer = null
        if ((expiredSecs * 1000) > 0) {
            expiredCountDownTimer =
                object : CountDownTimer(expiredSecs * 1000, COUNT_DOWN_INTERVAL) {
                    override fun onTick(millisUntilFinished: Long) {
                        // Treats the remaining millis as a UTC instant so no zone offset is added.
                        // For example, 299500 ms shows "04:59". Minutes wrap after an hour, so
                        // 3660000 ms shows "01:00".
                        val date = Date(millisUntilFinished)
                        val simpleDateFormat = SimpleDateFormat("mm:ss", Locale.getDefault())
                        simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
                        val formattedDate: String = simpleDateFormat.format(date)
                        _expiredCountDownState.value = CountDownState.Counting(formattedDate)
                    }

                    override fun onFinish() {
                        // Expiry ends the cooldown early and re-enables resend. A resend then hits
                        // the Finish guard in sendOTP.
                        sendCountDownTimer?.cancel()
                        _otpResendEnable.value = true
                        _expiredCountDownState.value = CountDownState.Finish
                    }
                }
        }
        expiredCountDownTimer?.start()
    }

    fun installCertification(password: String) {
        viewModelScope.launch {
            // Loading is shown only after verification succeeds. A failure from create becomes
            // Fail, otherwise Success.
            otpUseCase.verify(password).onSuccess {
                _viewState.value = CertificationViewState.Loading
                _viewState.value =
                    certificationUseCase.create().exceptionOrNull()?.let { error ->
                        CertificationViewState.Fail(error)
                    } ?: CertificationViewState.Success
            }.onFailure {
                setErrorState(it)
            }
        }
    }

    /**
     * 訂閱 pocketMonitorModel 的連線狀態，並更新連線提示。
     */
    fun subscribeMonitorStatus() {
        // Calling this again while the flow is still collecting does nothing.
        if (monitorStatusJob?.isActive == true) return
        monitorStatusJob = pocketMonitorModel.getMonitorStatus()
            .retryWithExponentialDelay(predicate = { throwable, retryCount ->
                Timber.w(throwable, "連線狀態監控中斷，重試第 ${retryCount + 1} 次")
                retryCount < 5
            })
            .distinctUntilChanged()
            .onEach { (loginStatus, connectStatus) ->
                when {
                    loginStatus == PocketLoginStatus.Login &&
                        connectStatus == PocketConnectStatus.ConnectFail -> {
                        // While the prompt is Reconnecting or Disconnected, further ConnectFail
                        // values start nothing.
                        if (_connectionPrompt.value == ConnectionPrompt.Hidden) {
                            resolveConnection()
                        }
                    }
                    loginStatus == PocketLoginStatus.Login &&
                        connectStatus == PocketConnectStatus.Connected -> {
                        // A recovered connection makes any pending reconnect irrelevant, so it is
                        // cancelled before hiding the prompt.
                        reconnectJob?.cancel()
                        reconnectJob = null
                        _connectionPrompt.value = ConnectionPrompt.Hidden
                    }
                    loginStatus == PocketLoginStatus.Logout &&
                        connectStatus != PocketConnectStatus.NotConnect -> {
                        reconnectJob?.cancel()
                        reconnectJob = null
                        _connectionPrompt.value = ConnectionPrompt.Disconnected
                    }
                    else -> Unit
                }
            }
            .catch { error ->
                Timber.w(error, "連線狀態監控中斷")
                // The flow ends here, so the job completes and a later subscribeMonitorStatus call
                // starts a new collection.
                _connectionPrompt.value = ConnectionPrompt.Disconnected
            }
            .launchIn(viewModelScope)
    }

    fun unsubscribeMonitorStatus() {
        // This leaves a running reconnectJob untouched; it still updates connectionPrompt when it
        // finishes.
        monitorStatusJob?.cancel()
        monitorStatusJob = null
    }

    /**
     * 嘗試恢復連線失敗狀態，依 [PocketMonitorModel.resolveConnection] 的結果更新連線提示。
     */
    fun resolveConnection() {
        // At most one resolution runs at a time, whether it was started by the monitor or by the
        // screen.
        if (reconnectJob?.isActive == true) return
        reconnectJob = viewModelScope.launch {
            // Setting Reconnecting first also stops the monitor's ConnectFail branch from starting
            // another attempt.
            _connectionPrompt.value = ConnectionPrompt.Reconnecting
            val resolution = pocketMonitorModel.resolveConnection()
            _connectionPrompt.value =
                when (resolution) {
                    PocketConnectionResolution.Active -> ConnectionPrompt.Hidden
                    // Both non-active outcomes show the same Disconnected prompt.
                    PocketConnectionResolution.LoginRequired,
                    PocketConnectionResolution.Unreachable -> ConnectionPrompt.Disconnected
                }
        }
    }

    private fun setErrorState(throwable: Throwable) {
        // Only server exceptions carrying one of the five listed codes get a specific state; any
        // other code or throwable becomes Fail.
        val state = if (throwable is PocketException.ServerException) {
            when (throwable.code) {
                "M013" -> CertificationViewState.InvalidUser(
                    msg = throwable.message
                )
                "M014" -> CertificationViewState.AccountLocked(
                    msg = throwable.message
                )
                "M015" -> CertificationViewState.OTPInvalid(
                    msg = throwable.message
                )
                "M016" -> CertificationViewState.OTPSendFail(
                    msg = throwable.message
                )
                "M017" -> CertificationViewState.NotAllowOTPSend(
                    msg = throwable.message
                )
                else -> CertificationViewState.Fail(throwable)
            }
        } else {
            CertificationViewState.Fail(throwable)
        }
        // A locked account also disables resend, overriding whatever the cooldown timer set.
        if (state is CertificationViewState.AccountLocked) {
            _otpResendEnable.value = false
        }
        _viewState.value = state
    }

    override fun onCleared() {
        // Collection jobs in viewModelScope end with the scope, but CountDownTimer does not, so
        // both timers are cancelled here.
        sendCountDownTimer?.cancel()
        expiredCountDownTimer?.cancel()
        super.onCleared()
    }
}

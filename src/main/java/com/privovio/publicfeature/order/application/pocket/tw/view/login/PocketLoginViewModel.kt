/*
 * Runs the login screen for a Pocket securities account. It keeps the whole screen in one
 * immutable UiState inside a StateFlow, and it sends one-shot actions to the screen through a
 * SharedFlow of events. On creation it fetches a campaign banner and resolves the connection: an
 * Active result counts as an existing login, an Unreachable result shows a dialog, and any
 * non-Active result may start a watcher that waits for the session to return. Screen input comes
 * in only through setUiRequest, which passes each request to a private handler. A successful
 * login, a recovered session or a biometric choice all lead into checkCertificationState, which
 * either finishes login or picks a certificate dialog.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.pocket_domain.common.model.data.PocketCertificateStatusInCa
import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketUserInfoUseCase
import com.privovio.pocket_domain.tw.usecase.logout.TwLogoutUseCase
import com.privovio.pocket_domain.tw.usecase.url.TwGetTradeActivationUrlUseCase
import com.privovio.publicfeature.domain.model.pocket.PocketAccountProgress
import com.privovio.publicfeature.domain.model.pocket.PocketMarket
import com.privovio.publicfeature.domain.usecase.pocket.UpdatePocketSecuritiesAccountStatusUseCase
import com.privovio.publicfeature.domain.usecase.pocket.loginexitsurvey.GetPocketLoginExitSurveyUseCase
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginCampaign
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginDialogType
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginType
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginUiEvent
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginUiRequest
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginUiState
import com.privovio.publicfeature.order.application.pocket.tw.view.login.exitsurvey.data.toUi
import com.privovio.publicfeature.order.feature.disclaimer.DisclaimerType
import com.privovio.publicfeature.order.feature.disclaimer.usecase.DisclaimerUseCase
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.pocket.tw.PocketConnectionResolution
import com.privovio.publicfeature.order.model.pocket.tw.PocketMonitorModel
import com.privovio.publicfeature.order.usecase.internal.certification.CertificationUseCase
import com.privovio.publicfeature.order.model.pocket.tw.PocketSessionState
import com.privovio.publicfeature.order.usecase.login.LoginUseCase
import com.privovio.publicfeature.order.usecase.login.campaign.Campaign
import com.privovio.publicfeature.order.usecase.login.campaign.GetLoginCampaignUseCase
import com.privovio.publicfeature.order.usecase.login.openaccount.GetOpenAccountLinkUseCase
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.utils.android.extension.eventSharedFlow
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

/**
 * Login, the certificate actions and the connection retry each check their own WorkingState first,
 * so a repeated request is dropped while that WorkingState is Loading.
 */
@Suppress("TooManyFunctions")
internal class PocketLoginViewModel(
    private val loginUseCase: LoginUseCase,
    private val logoutUseCase: TwLogoutUseCase,
    private val certificationUseCase: CertificationUseCase,
    private val getOpenAccountLinkUseCase: GetOpenAccountLinkUseCase,
    private val getLoginCampaignUseCase: GetLoginCampaignUseCase,
    private val disclaimerUseCase: DisclaimerUseCase,
    private val updatePocketSecuritiesAccountStatusUseCase: UpdatePocketSecuritiesAccountStatusUseCase,
    private val getUserInfoUseCase: TwGetPocketUserInfoUseCase,
    private val getTradeActivationUrlUseCase: TwGetTradeActivationUrlUseCase,
    private val getPocketLoginExitSurveyUseCase: GetPocketLoginExitSurveyUseCase,
    private val pocketMonitorModel: PocketMonitorModel,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : ViewModel() {
    /**
     * Every handler changes this state with update { copy(...) }, so fields written by concurrent
     * coroutines are merged atomically rather than one write replacing another with a stale
     * snapshot.
     */
    private val _uiState = MutableStateFlow(PocketLoginUiState())
    val uiState: StateFlow<PocketLoginUiState> = _uiState.asStateFlow()
    /**
     * Carries actions that must not replay the way state does: opening a tab, showing the
     * disclaimer, the biometric prompt, finishing login and the exit-survey result.
     */
    private val _uiEvent: MutableSharedFlow<PocketLoginUiEvent> = eventSharedFlow(4)
    val uiEvent: SharedFlow<PocketLoginUiEvent> = _uiEvent.asSharedFlow()
    /**
     * Set only through markInteracted and read only when building the exit-survey request; it is
     * kept out of uiState, so the screen never renders it.
     */
    private var hasInteracted = false
    var commodity: Commodity = Commodity.EMPTY
    /**
     * Holds the coroutine of the first or a retried connection resolution, so that
     * cancelConnectionResolve can stop it.
     */
    private var connectionResolveJob: Job? = null
    /**
     * Holds the late-recovery watcher; every start and retry cancels the previous watcher first,
     * so at most one runs.
     */
    private var connectionObserveJob: Job? = null

    /**
     * initUiState runs first so that the canLogin subscription starts from the id number and
     * disclaimer flag it has already seeded.
     */
    init {
        initUiState()
        subscribeCanLoginState()
    }

    private fun initUiState() {
        // Returns while a first resolution is still running, so a second call cannot launch
        // another job over connectionResolveJob.
        if (_uiState.value.initUiStateWorkingState is WorkingState.Loading) return

        // 預設值設定
        val rememberIdNumber = loginUseCase.isRememberIdNumber
        // Seeds the fields from stored preferences before any suspension, and marks both init and
        // connection resolution as Loading so the screen can show progress at once.
        _uiState.update {
            it.copy(
                idNumber = rememberedIdNumber(),
                isRememberIdNumber = rememberIdNumber,
                hasReadDisclaimer = disclaimerUseCase.getHasReadDisclaimer(),
                initUiStateWorkingState = WorkingState.Loading,
                connectionResolveWorkingState = WorkingState.Loading,
            )
        }

        connectionResolveJob = viewModelScope.launch {
            // A failed campaign lookup becomes null, so the banner is simply absent and connection
            // resolution still goes ahead.
            val campaign = getLoginCampaignUseCase().getOrNull()
            _uiState.update { state ->
                state.copy(campaign = campaign?.toUiLoginCampaign())
            }

            val resolution = pocketMonitorModel.resolveConnection()
            // Reads the remembered id number again, which replaces anything in idNumber at this
            // point. Example: Active gives login Loaded and no dialog; Unreachable gives login
            // Idle and the Unreachable dialog; any other value gives Idle and no dialog.
            _uiState.update { state ->
                state.copy(
                    idNumber = rememberedIdNumber(),
                    dialogType = resolution.toDialogType(),
                    initUiStateWorkingState = WorkingState.Loaded,
                    connectionResolveWorkingState = WorkingState.Loaded,
                    loginWorkingState = resolution.toLoginWorkingState(),
                )
            }
            // For any result other than Active, a session restored later can still clear the form
            // through the watcher.
            if (resolution != PocketConnectionResolution.Active) {
                observeLateConnectionRecovery()
            }
        }
    }

    /**
     * Returns an empty string when remembering is off, and also when it is on but no id number is
     * stored.
     */
    private fun rememberedIdNumber(): String {
        val idNumber = loginUseCase.idNumber
        if (!loginUseCase.isRememberIdNumber) {
            return ""
        }
        return idNumber ?: ""
    }

    private fun cancelConnectionResolve() {
        // Does nothing when no resolution has started or the last one has already completed.
        val job = connectionResolveJob ?: return
        if (!job.isActive) return
        job.cancel()
        connectionResolveJob = null
        // When the job being cancelled is the first one from initUiState, initUiStateWorkingState
        // is still Loading, so this is false. When it is a retry, the first resolution already set
        // Loaded, so this is true and the typed id number is kept.
        val hasCompletedFirstResolution = _uiState.value.initUiStateWorkingState is WorkingState.Loaded
        _uiState.update { state ->
            state.copy(
                // 首次連線判定若已完成，保留目前的身分證號碼；否則還原記住的身分證號碼。
                idNumber = if (hasCompletedFirstResolution) state.idNumber else rememberedIdNumber(),
                dialogType = PocketLoginDialogType.None,
                initUiStateWorkingState = WorkingState.Loaded,
                connectionResolveWorkingState = WorkingState.Loaded,
                loginWorkingState = WorkingState.Idle,
            )
        }
        // After a cancel the connection is still unresolved, so the watcher is started; it returns
        // at once when nobody logged in this session.
        observeLateConnectionRecovery()
        // Only a cancelled retry shows the first-entry prompts here; a cancelled first resolution
        // shows none.
        if (hasCompletedFirstResolution) {
            showInitialPromptsIfNoDialog()
        }
    }

    private fun retryConnectionResolve() {
        // Ignores the request while a resolution is running, whether it is the first one or an
        // earlier retry.
        if (_uiState.value.connectionResolveWorkingState is WorkingState.Loading) return
        // The retry takes the place of any watcher; a new one starts below if the result is still
        // not Active.
        stopObserveLateConnectionRecovery()
        connectionResolveJob = viewModelScope.launch {
            // Clears the Unreachable dialog while the retry runs.
            _uiState.update { state ->
                state.copy(
                    dialogType = PocketLoginDialogType.None,
                    connectionResolveWorkingState = WorkingState.Loading,
                )
            }

            val resolution = pocketMonitorModel.resolveConnection()
            _uiState.update { state ->
                state.copy(
                    dialogType = resolution.toDialogType(),
                    connectionResolveWorkingState = WorkingState.Loaded,
                    loginWorkingState = resolution.toLoginWorkingState(),
                )
            }
            // On Active, checkHasLoggedIn sees the loginWorkingState of Loaded that was just set
            // and goes on to the certificate check.
            if (resolution == PocketConnectionResolution.Active) {
                checkHasLoggedIn()
            } else {
                observeLateConnectionRecovery()
            }
            // Runs for both outcomes; after an Unreachable result the dialog has been set again,
            // so this returns without prompts.
            showInitialPromptsIfNoDialog()
        }
    }

    /**
     * Closing the Unreachable dialog is where the delayed first-entry prompts get their chance to
     * run.
     */
    private fun dismissUnreachable() {
        _uiState.update { state ->
            state.copy(dialogType = PocketLoginDialogType.None)
        }
        showInitialPromptsIfNoDialog()
    }

    /**
     * Loaded stands for an existing session, which checkHasLoggedIn and
     * checkShowBiometricLoginDialog both read; Idle leaves the form ready for input.
     */
    private fun PocketConnectionResolution.toLoginWorkingState(): WorkingState {
        return if (this == PocketConnectionResolution.Active) {
            WorkingState.Loaded
        } else {
            WorkingState.Idle
        }
    }

    /**
     * Only Unreachable maps to a dialog; every other resolution shows none.
     */
    private fun PocketConnectionResolution.toDialogType(): PocketLoginDialogType {
        return when (this) {
            PocketConnectionResolution.Unreachable -> PocketLoginDialogType.Unreachable
            else -> PocketLoginDialogType.None
        }
    }

    private fun observeLateConnectionRecovery() {
        // 僅在本次 session 曾成功登入時，等待連線恢復後關閉無法連線提示並重新檢查登入狀態
        val hasSession = loginUseCase.hasLoggedInThisSession
        // With no login this session there is no session to wait for, so no watcher starts.
        if (!hasSession) return
        stopObserveLateConnectionRecovery()
        connectionObserveJob = viewModelScope.launch {
            // Suspends until the first Active session state; first then stops collecting, so each
            // watcher acts only once.
            pocketMonitorModel.getSessionState().first { state -> state == PocketSessionState.Active }
            // Closes only the Unreachable dialog and keeps any other open dialog, then marks the
            // user as logged in so that checkHasLoggedIn goes on to the certificate check.
            _uiState.update { state ->
                state.copy(
                    dialogType = if (state.dialogType == PocketLoginDialogType.Unreachable) {
                        PocketLoginDialogType.None
                    } else {
                        state.dialogType
                    },
                    loginWorkingState = WorkingState.Loaded,
                )
            }
            checkHasLoggedIn()
        }
    }

    private fun stopObserveLateConnectionRecovery() {
        // Does nothing when no watcher is running.
        connectionObserveJob?.cancel()
        connectionObserveJob = null
    }

    private fun Campaign.toUiLoginCampaign() = PocketLoginCampaign(
        image = image,
        url = url,
    )

    /**
     * 如果有登入狀態的話，則判斷下一步
     */
    private fun checkHasLoggedIn() {
        // Works on a snapshot of uiState. A Loaded login goes on to checkCertificationState; any
        // other state only marks checkInitialLoginStateWorkingState as Loaded, which tells the
        // screen the initial check has ended.
        viewModelScope.launch {
            _uiState.value.apply {
                if (this.loginWorkingState is WorkingState.Loaded) {
                    checkCertificationState()
                } else {
                    // 統一初始設定完成流程
                    _uiState.update { state ->
                        state.copy(
                            checkInitialLoginStateWorkingState = WorkingState.Loaded,
                        )
                    }
                }
            }
        }
    }

    /**
     * 是否需要彈出免責聲明
     */
    private fun checkPopupDisclaimer() {
        // Emits the Agreement disclaimer only when the use case says it is needed; otherwise
        // nothing happens.
        viewModelScope.launch {
            val isNeedPopup = disclaimerUseCase.isNeedPopup()
            if (isNeedPopup) {
                _uiEvent.emit(PocketLoginUiEvent.ShowDisclaimer(DisclaimerType.Agreement))
            }
        }
    }

    /**
     * 判斷是否要顯示生物辨識登入 Dialog
     */
    private fun checkShowBiometricLoginDialog() {
        // Runs in its own coroutine, so it reads the state at the time it runs and not at the time
        // it was requested.
        viewModelScope.launch {
            _uiState.value.apply {
                // 已經登入，就不需要顯示
                if (this.loginWorkingState is WorkingState.Loaded) return@launch

                // 設定值開啟時，顯示生物辨識登入 Dialog
                val isBioLockEnabled = loginUseCase.isBioLockEnabled
                if (isBioLockEnabled) {
                    _uiEvent.emit(PocketLoginUiEvent.ShowBiometricLoginDialog)
                }
            }
        }
    }

    /**
     * canLogin is true only when the id number and password are both non-empty and the disclaimer
     * is read. Example: id "A1", password "" gives false; typing "p" gives true; unchecking the
     * disclaimer gives false again.
     */
    private fun subscribeCanLoginState() {
        combine(
            _uiState.map { it.idNumber }.distinctUntilChanged(),
            _uiState.map { it.password }.distinctUntilChanged(),
            _uiState.map { it.hasReadDisclaimer }.distinctUntilChanged(),
            transform = { idNumber, password, hasReadDisclaimer ->
                idNumber.isNotEmpty() && password.isNotEmpty() && hasReadDisclaimer
            }
        ).flowOn(dispatcherProvider.compute()).onEach { canLogin ->
            _uiState.update { state ->
                state.copy(canLogin = canLogin)
            }
        }.launchIn(viewModelScope)
    }

    /**
     * The only entry point from the screen; each request maps to one handler, and results come
     * back only through uiState or uiEvent.
     */
    fun setUiRequest(request: PocketLoginUiRequest) {
        when (request) {
            is PocketLoginUiRequest.UpdateIdNumber -> updateIdNumber(request.idNumber)
            is PocketLoginUiRequest.UpdatePassword -> updatePassword(request.password)
            PocketLoginUiRequest.EnableBiometric -> enableBiometric()
            PocketLoginUiRequest.DisableBiometric -> disableBiometric()
            PocketLoginUiRequest.TogglePasswordVisibility -> togglePasswordVisibility()
            is PocketLoginUiRequest.ChangeRememberIdNumberState -> changeRememberIdNumberState(request.isRememberIdNumber)
            is PocketLoginUiRequest.ChangeReadDisclaimerState -> changeReadDisclaimerState(request.isReadDisclaimer)
            PocketLoginUiRequest.ForgetPassword -> forgetPassword()
            PocketLoginUiRequest.ViewDisclaimer -> viewDisclaimer()
            PocketLoginUiRequest.InstallCertification -> installCertification()
            PocketLoginUiRequest.ExtendCertification -> extendCertification()
            is PocketLoginUiRequest.TryChangeReadDisclaimerState -> tryChangeReadDisclaimerState(request.isReadDisclaimer)
            is PocketLoginUiRequest.Login -> login(request.loginType)
            PocketLoginUiRequest.CreateAccount -> createAccount()
            PocketLoginUiRequest.CheckExitSurvey -> checkExitSurvey()
            PocketLoginUiRequest.ExecuteInitialCheck -> executeInitialCheck()
            PocketLoginUiRequest.DismissDialog -> dismissDialog()
            PocketLoginUiRequest.ShowBiometricEnableDialog -> showBiometricEnableDialog()
            is PocketLoginUiRequest.ViewCampaign -> viewCampaign(request.url)
            PocketLoginUiRequest.RetryConnectionResolve -> retryConnectionResolve()
            PocketLoginUiRequest.DismissUnreachable -> dismissUnreachable()
            PocketLoginUiRequest.CancelConnectionResolve -> cancelConnectionResolve()
        }
    }

    /** 執行初始檢查流程。 */
    private fun executeInitialCheck() {
        // Both calls return at once because their work is either launched or a plain state update;
        // the prompts are skipped if a dialog is already showing.
        viewModelScope.launch {
            checkHasLoggedIn()
            showInitialPromptsIfNoDialog()
        }
    }

    /** 僅在沒有顯示 dialog 時，才顯示首次進入的提示。 */
    private fun showInitialPromptsIfNoDialog() {
        // For example, an Unreachable or error dialog holds back both the disclaimer and the
        // biometric prompt.
        if (_uiState.value.dialogType != PocketLoginDialogType.None) return
        checkPopupDisclaimer()
        checkShowBiometricLoginDialog()
    }

    /** 關閉目前的對話框。 */
    private fun dismissDialog() {
        _uiState.update { state ->
            state.copy(dialogType = PocketLoginDialogType.None)
        }
    }

    /** 顯示啟用生物辨識 dialog。 */
    private fun showBiometricEnableDialog() {
        // enableBiometric and disableBiometric close this dialog again through dismissDialog.
        _uiState.update { state ->
            state.copy(dialogType = PocketLoginDialogType.EnableBiometric)
        }
    }

    /**
     * 安裝憑證
     */
    private fun installCertification() {
        // Ignores repeat taps while an install is running.
        if (_uiState.value.certificationInstallWorkingState is WorkingState.Loading) return

        _uiState.update { state ->
            state.copy(certificationInstallWorkingState = WorkingState.Loading)
        }

        viewModelScope.launch {
            certificationUseCase.install().apply {
                // Only one of the two branches runs, because a success has a null exception. On
                // success the state goes back to Idle, so install can be started again later; a
                // failure shows an error dialog with isFinishLogin false.
                if (isSuccess) {
                    _uiState.update { state ->
                        state.copy(
                            dialogType = PocketLoginDialogType.CertificationApplySuccess,
                            certificationInstallWorkingState = WorkingState.Idle,
                        )
                    }
                }
                this.exceptionOrNull()
                    ?.let { error ->
                        _uiState.update { state ->
                            state.copy(
                                dialogType = PocketLoginDialogType.Error(
                                    throwable = error,
                                    isFinishLogin = false,
                                ),
                                certificationInstallWorkingState = WorkingState.Error(error),
                            )
                        }
                    }
            }
        }
    }

    /**
     * 展延憑證
     */
    private fun extendCertification() {
        // The extend action has its own working state, separate from install and from the
        // certificate check.
        if (_uiState.value.certificationExpandWorkingState is WorkingState.Loading) return

        _uiState.update { state ->
            state.copy(certificationExpandWorkingState = WorkingState.Loading)
        }

        viewModelScope.launch {
            // Ten seconds is 10,000 ms. A null result here means the timeout fired, not that the
            // update failed.
            val result = withTimeoutOrNull(timeMillis = TimeUnit.SECONDS.toMillis(10)) {
                certificationUseCase.update()
            }
            result?.apply {
                if (isSuccess) {
                    _uiState.update { state ->
                        state.copy(
                            dialogType = PocketLoginDialogType.CertificationExtendSuccess,
                            certificationExpandWorkingState = WorkingState.Loaded,
                        )
                    }
                }
                // Unlike a failed install, a failed extend shows the error dialog with
                // isFinishLogin true.
                this.exceptionOrNull()
                    ?.let { error ->
                        _uiState.update { state ->
                            state.copy(
                                dialogType = PocketLoginDialogType.Error(
                                    throwable = error,
                                    isFinishLogin = true,
                                ),
                                certificationExpandWorkingState = WorkingState.Error(error),
                            )
                        }
                    }
            } ?: run {
                // A timeout gets its own no-response dialog; the TimeoutException is kept only in
                // the working state.
                val error = TimeoutException("憑證展延連線逾時")
                _uiState.update { state ->
                    state.copy(
                        dialogType = PocketLoginDialogType.CertificationExtendNoResponse,
                        certificationExpandWorkingState = WorkingState.Error(error),
                    )
                }
            }
        }
    }

    /**
     * 使用生物辨識功能
     */
    private fun enableBiometric() {
        // The preference is stored before the certificate check, so the choice stays in place even
        // if that check fails.
        loginUseCase.isBioLockEnabled = true
        dismissDialog()
        checkCertificationState()
    }

    /**
     * 不使用生物辨識鎖定
     */
    private fun disableBiometric() {
        loginUseCase.isBioLockEnabled = false
        dismissDialog()
        checkCertificationState()
    }

    /**
     * 更新身分證號碼
     */
    private fun updateIdNumber(idNumber: String) {
        // Trimming turns " A123 " into "A123". Input made only of whitespace becomes empty, which
        // keeps canLogin false.
        _uiState.update { state ->
            state.copy(
                idNumber = idNumber.trim(),
            )
        }
    }

    /**
     * 更新密碼
     */
    private fun updatePassword(password: String) {
        // Trimmed the same way as the id number, so a password of only spaces counts as empty.
        _uiState.update { state ->
            state.copy(
                password = password.trim(),
            )
        }
    }

    /**
     * 切換密碼是否顯示
     */
    private fun togglePasswordVisibility() {
        _uiState.update { state ->
            state.copy(
                isPasswordVisible = state.isPasswordVisible.not(),
            )
        }
    }

    /**
     * 切換記住帳號資訊
     */
    private fun changeRememberIdNumberState(isRememberIdNumber: Boolean) {
        // Changes only the screen flag; the stored setting is written after a successful manual
        // login.
        _uiState.update { state ->
            state.copy(
                isRememberIdNumber = isRememberIdNumber,
            )
        }
    }

    /**
     * 忘記密碼
     */
    private fun forgetPassword() {
        // Opening the forgot-password page counts as interaction for the exit survey.
        markInteracted()
        viewModelScope.launch {
            val url = "https://www.broker.example/?action=fpwd&withInternalBrowser=1&source=APP"
            _uiEvent.emit(
                PocketLoginUiEvent.OpenCustomTabs(
                    url = url,
                ),
            )
        }
    }

    /**
     * 記錄使用者曾與登入頁面互動，供判斷是否顯示離開問卷
     */
    private fun markInteracted() {
        hasInteracted = true
    }

    /**
     * 檢查是否需要顯示離開問卷
     */
    private fun checkExitSurvey() {
        viewModelScope.launch {
            // Built from the current screen state together with the interaction flag.
            val request = GetPocketLoginExitSurveyUseCase.Request(
                hasReadDisclaimer = _uiState.value.hasReadDisclaimer,
                hasRememberedAccount = _uiState.value.isRememberIdNumber,
                hasInteracted = hasInteracted,
            )

            val response = getPocketLoginExitSurveyUseCase(request).getOrNull()

            // A failed lookup gives a null response. That, or any status other than NeedShow,
            // leads to ExitSurveyNotNeeded, so the screen gets exactly one event for each check.
            val event = when (response?.status) {
                GetPocketLoginExitSurveyUseCase.Response.Status.NeedShow -> {
                    PocketLoginUiEvent.LaunchExitSurvey(
                        options = response.randomizedOptions.map { option ->
                            option.toUi()
                        },
                    )
                }

                else -> {
                    PocketLoginUiEvent.ExitSurveyNotNeeded
                }
            }

            _uiEvent.emit(event)
        }
    }

    /**
     * 是否同意免責聲明
     */
    private fun tryChangeReadDisclaimerState(isReadDisclaimer: Boolean) {
        viewModelScope.launch {
            _uiState.value.apply {
                // Outside the inner block, hasReadDisclaimer is the state field. Trace: a request
                // of true always sets true. A request of false with the field true sets false. A
                // request of false with the field false and the stored flag false emits the dialog
                // and changes nothing. With the stored flag true, it writes false.
                var changeReadDisclaimerState = false
                // 未勾選 && 沒有閱讀才能彈免責聲明
                if (!isReadDisclaimer && !hasReadDisclaimer) {
                    // 確認是否閱讀過免責聲明
                    val hasReadDisclaimer = disclaimerUseCase.getHasReadDisclaimer()
                    // 沒有:
                    if (hasReadDisclaimer.not()) {
                        // 彈出免責聲明: the screen opens it, and its answer comes back as
                        // ChangeReadDisclaimerState, which sets the check and the stored flag.
                        _uiEvent.emit(PocketLoginUiEvent.ShowDisclaimer(DisclaimerType.Agreement))
                    } else {
                        changeReadDisclaimerState = true
                    }
                } else {
                    changeReadDisclaimerState = true
                }

                if (changeReadDisclaimerState) {
                    changeReadDisclaimerState(isReadDisclaimer)
                }
            }
        }
    }

    private fun changeReadDisclaimerState(isReadDisclaimer: Boolean) {
        // Stores the flag and then mirrors it into the state, where the canLogin subscription
        // picks up the change.
        disclaimerUseCase.setHasReadDisclaimer(isReadDisclaimer)
        _uiState.update { state ->
            state.copy(
                hasReadDisclaimer = isReadDisclaimer,
            )
        }
    }

    /**
     * 查看免責聲明
     */
    private fun viewDisclaimer() {
        // Opens the disclaimer as a Description for reading, unlike the Agreement type used when
        // consent is required.
        viewModelScope.launch {
            _uiEvent.emit(
                PocketLoginUiEvent.ShowDisclaimer(DisclaimerType.Description),
            )
        }
    }

    /**
     * 登入
     */
    private fun login(type: PocketLoginType) {
        // Drops the request while a login is running.
        if (_uiState.value.loginWorkingState is WorkingState.Loading) return
        // 使用者主動登入時，停止觀察晚到的連線恢復
        stopObserveLateConnectionRecovery()
        markInteracted()

        // Set to Loading before launching, so a second tap that arrives before the coroutine
        // starts is rejected by the guard above.
        _uiState.update { state ->
            state.copy(loginWorkingState = WorkingState.Loading)
        }

        viewModelScope.launch {
            val idNumber = _uiState.value.idNumber
            val password = _uiState.value.password
            // The when yields the Result of whichever login ran; onSuccess returns its receiver,
            // so the Manual branch still passes on the login Result.
            when (type) {
                PocketLoginType.Manual -> {
                    // the credentials are kept as the first commit's login keeps them: the quick-order sheet's trade
                    // readiness check reads the id number, the biometric login both
                    loginUseCase.login(account = idNumber, password = password).onSuccess {
                        loginUseCase.idNumber = idNumber
                        loginUseCase.password = password
                        // The remember choice is stored only after a successful manual login; a
                        // failed attempt leaves the stored settings as they were.
                        loginUseCase.isRememberIdNumber = _uiState.value.isRememberIdNumber
                    }
                }

                PocketLoginType.Biometric -> {
                    // 使用本機存的身分證字號與密碼
                    loginUseCase.login(account = loginUseCase.idNumber, password = loginUseCase.password)
                }
            }.onSuccess {
                // These steps run in order inside one coroutine: mark logged in, update the
                // account status, fetch user info, then check the certificate.
                _uiState.update { state ->
                    state.copy(loginWorkingState = WorkingState.Loaded)
                }
                // 更新帳戶狀態
                updatePocketAccountStatusToCompleted()
                // 取得使用者資訊
                getUserInfoUseCase()
                // 登入成功，進行下一步判斷
                checkCertificationState()
            }.onFailure {
                // A failed login shows the error dialog with isFinishLogin false, so the user
                // stays on the form and can try again.
                _uiState.update { state ->
                    state.copy(
                        loginWorkingState = WorkingState.Error(it),
                        dialogType = PocketLoginDialogType.Error(it, false)
                    )
                }
            }
        }
    }

    /**
     * 登入成功後，更新帳戶狀態為已完成
     */
    private suspend fun updatePocketAccountStatusToCompleted() {
        val request = UpdatePocketSecuritiesAccountStatusUseCase.Request(
            market = PocketMarket.TW,
            progress = PocketAccountProgress.COMPLETED,
        )
        // A failed status update is ignored and the login flow carries on.
        updatePocketSecuritiesAccountStatusUseCase(request).onFailure {
            // Noop
        }
    }

    /**
     * 檢查憑證狀態
     */
    private fun checkCertificationState() {
        // Entered from login, biometric choice and session recovery; the guard stops overlapping
        // checks.
        if (_uiState.value.certificationCheckWorkingState is WorkingState.Loading) return

        _uiState.update { state ->
            state.copy(certificationCheckWorkingState = WorkingState.Loading)
        }
        viewModelScope.launch {
            // Only one of the success branch and the outer error handler runs; getOrThrow cannot
            // throw inside the isSuccess branch.
            certificationUseCase.getStatus().apply {
                if (isSuccess) {
                    val pocketCa: PocketCertificateStatusInCa = getOrThrow()
                    when (pocketCa) {
                        // Only the None status ends login with FinishLogin; every other status
                        // leaves the screen open with a dialog.
                        PocketCertificateStatusInCa.None -> {
                            // 正常狀態，登入流程結束
                            _uiState.update { state ->
                                state.copy(
                                    certificationCheckWorkingState = WorkingState.Loaded,
                                )
                            }
                            // 登入程序最後執行，通知完成登入流程
                            _uiEvent.emit(
                                PocketLoginUiEvent.FinishLogin,
                            )
                        }

                        PocketCertificateStatusInCa.Apply -> {
                            // 顯示申請憑證的操作 Dialog
                            _uiState.update { state ->
                                state.copy(
                                    certificationCheckWorkingState = WorkingState.Loaded,
                                    dialogType = PocketLoginDialogType.CertificationEmpty,
                                )
                            }
                        }

                        PocketCertificateStatusInCa.Install -> {
                            // 顯示憑證尚未安裝完成的操作 Dialog
                            _uiState.update { state ->
                                state.copy(
                                    certificationCheckWorkingState = WorkingState.Loaded,
                                    dialogType = PocketLoginDialogType.CertificationInstallNotComplete,
                                )
                            }
                        }

                        is PocketCertificateStatusInCa.Update -> {
                            // 取得憑證資訊
                            certificationUseCase.getContent().apply {
                                // Showing the expiry date needs the certificate content, so a
                                // failure here shows an error instead of the expired dialog.
                                if (isSuccess) {
                                    val certificateContent = getOrThrow()
                                    // 展延憑證
                                    _uiState.update { state ->
                                        state.copy(
                                            certificationCheckWorkingState = WorkingState.Loaded,
                                            dialogType = PocketLoginDialogType.CertificationExpired(
                                                expireTime = certificateContent.endDate,
                                            ),
                                        )
                                    }
                                }
                                this.exceptionOrNull()
                                    ?.let { error ->
                                        _uiState.update { state ->
                                            state.copy(
                                                dialogType = PocketLoginDialogType.Error(
                                                    throwable = error,
                                                    isFinishLogin = true,
                                                ),
                                                certificationCheckWorkingState = WorkingState.Error(error),
                                            )
                                        }
                                    }
                            }
                        }
                    }
                }
                // A failed status lookup shows the error dialog with isFinishLogin true.
                this.exceptionOrNull()
                    ?.let { error ->
                        _uiState.update { state ->
                            state.copy(
                                dialogType = PocketLoginDialogType.Error(
                                    throwable = error,
                                    isFinishLogin = true,
                                ),
                                certificationCheckWorkingState = WorkingState.Error(error),
                            )
                        }
                    }
            }
        }
    }

    private fun createAccount() {
        markInteracted()
        viewModelScope.launch {
            // Falls back to a fixed link when the use case fails or returns null, so a tab always
            // opens.
            val tabUrl = getOpenAccountLinkUseCase().getOrNull() ?: "https://openaccount.broker.example"
            _uiEvent.emit(
                PocketLoginUiEvent.OpenCustomTabs(
                    url = tabUrl,
                ),
            )
        }
    }

    private fun viewCampaign(url: String) {
        // Opening a campaign counts as interaction; the URL is passed on unchanged.
        markInteracted()
        viewModelScope.launch {
            _uiEvent.emit(
                PocketLoginUiEvent.OpenCustomTabs(
                    url = url,
                ),
            )
        }
    }


}

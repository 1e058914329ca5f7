/*
 * Backs a settings screen for a brokerage account: it shows the account summary and certificate
 * status, extends the certificate, toggles a biometric lock, logs out, and asks the screen to open
 * web pages. State the screen redraws from is held in StateFlows, while one-shot actions such as
 * toasts, web pages and logout go out through a single SharedFlow. Construction starts two loads,
 * the user info and the certificate status, and the certificate status is reloaded after a
 * successful extension. Each use case returns a Result, and a failure becomes either an Error
 * state or a toast.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.setting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.pocket_domain.common.model.data.PocketCertificateStatusInCa
import com.privovio.pocket_domain.tw.usecase.account.TwGetPocketUserInfoUseCase
import com.privovio.pocket_domain.tw.usecase.logout.TwLogoutUseCase
import com.privovio.publicfeature.order.feature.setting.AccountState
import com.privovio.publicfeature.order.feature.setting.CertState
import com.privovio.publicfeature.order.feature.setting.SettingViewEvent
import com.privovio.publicfeature.order.usecase.internal.certification.CertificationUseCase
import com.privovio.publicfeature.order.usecase.internal.web.GetPocketWebParamUseCase
import com.privovio.publicfeature.order.usecase.login.LoginUseCase
import java.util.Date
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.launch

internal class PocketSettingViewModel(
    private val certificationUseCase: CertificationUseCase,
    private val getUserInfoUseCase: TwGetPocketUserInfoUseCase,
    private val loginUseCase: LoginUseCase,
    private val logoutUseCase: TwLogoutUseCase,
    private val getPocketWebParamUseCase: GetPocketWebParamUseCase
) : ViewModel() {

    /**
     * Holds the default AccountState until initUserInfo succeeds with a current account; otherwise
     * it keeps that default.
     */
    private val _account = MutableStateFlow(AccountState())
    val account: StateFlow<AccountState> = _account.asStateFlow()

    /**
     * Pending appears only before the first refresh; every refresh then moves through Loading to
     * Finish or Error.
     */
    private val _certState = MutableStateFlow<CertState>(CertState.Pending())
    val certState: StateFlow<CertState> = _certState.asStateFlow()

    /**
     * Set synchronously before the extension coroutine starts, so a second tap on the main thread
     * returns at once instead of sending a second update.
     */
    private val _isExtendingCert = MutableStateFlow(false)
    val isExtendingCert: StateFlow<Boolean> = _isExtendingCert.asStateFlow()

    /**
     * Read from loginUseCase once at construction; after that, setBioLock writes both this flow
     * and the stored setting.
     */
    private val _isEnableBioLock = MutableStateFlow(loginUseCase.isBioLockEnabled)
    val isEnableBioLock: StateFlow<Boolean> = _isEnableBioLock.asStateFlow()

    /**
     * With one extra buffer slot and DROP_OLDEST, emit never suspends; as replay is zero, events
     * emitted while nobody collects are lost.
     */
    private val _uiEvent = MutableSharedFlow<SettingViewEvent>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val uiEvent: SharedFlow<SettingViewEvent> = _uiEvent.asSharedFlow()

    /**
     * Both calls launch coroutines, so the user info is fetched twice: once for the account
     * summary and once inside the certificate refresh.
     */
    init {
        initUserInfo()
        refreshCertState()
    }

    /**
     * 刷新當前憑證狀態
     */
    fun refreshCertState() {
        viewModelScope.launch {
            _certState.value = CertState.Loading()
            // The try expression's value becomes the new state; getOrThrow turns each failed
            // Result into an exception, so a failure at any step ends in CertState.Error.
            _certState.value = try {
                val status = certificationUseCase.getStatus().getOrThrow()
                // None is an installed certificate in force and Update one due for renewal: both are
                // valid and have their dates, and only Update can be extended. Apply (none on the
                // device) and Install (made, not installed) are not valid.
                val isCertValid =
                    status == PocketCertificateStatusInCa.None || status is PocketCertificateStatusInCa.Update
                val isCertExtendable = status is PocketCertificateStatusInCa.Update
                val user = getUserInfoUseCase().getOrThrow()

                // Drops the last four characters and appends four asterisks, for example
                // "A123456789" becomes "A12345****"; an ID of four characters or fewer becomes
                // just "****".
                val maskedId = user.identityCard.dropLast(4) + "*".repeat(4)
                val startDate: Date?
                val expireDate: Date?

                if (isCertValid) {
                    // Dates are fetched only for a valid certificate; otherwise Finish carries
                    // null start and end dates.
                    val response = certificationUseCase.getContent().getOrThrow()
                    startDate = response.startDate
                    expireDate = response.endDate
                } else {
                    startDate = null
                    expireDate = null
                }
                CertState.Finish(
                    identityCard = maskedId,
                    startDate = startDate,
                    endDate = expireDate,
                    isValid = isCertValid,
                    shouldExtend = isCertExtendable
                )
            } catch (error: Throwable) {
                CertState.Error(error)
            }
        }
    }

    /**
     * 延展憑證
     */
    fun extendCert() {
        if (_isExtendingCert.value) return
        _isExtendingCert.value = true
        viewModelScope.launch {
            val result = certificationUseCase.update()
            // refreshCertState launches its own coroutine, so the toast below is emitted without
            // waiting for the reload to finish.
            if (result.isSuccess) refreshCertState()
            _uiEvent.emit(
                if (result.exceptionOrNull() == null) SettingViewEvent.Toast("展延成功")
                else SettingViewEvent.Toast("展延發生錯誤")
            )
            // Cleared only after the toast is emitted, so extension stays blocked until the whole
            // round completes.
            _isExtendingCert.value = false
        }
    }

    /**
     * 請求取得風險聲明書
     */
    fun requestRiskDisclosureStatement() {
        viewModelScope.launch {
            _uiEvent.emit(SettingViewEvent.PocketWebType.RiskSign)
        }
    }

    /**
     * 請求編輯個人資料
     */
    fun requestEditProfile() {
        viewModelScope.launch {
            _uiEvent.emit(SettingViewEvent.PocketWebType.EditProfile)
        }
    }

    /**
     * 請求變更網頁密碼
     */
    fun requestChangePassword() {
        viewModelScope.launch {
            _uiEvent.emit(SettingViewEvent.PocketWebType.ChangePassword)
        }
    }

    /**
     * 請求客服
     */
    fun requestCustomerService() {
        viewModelScope.launch {
            _uiEvent.emit(SettingViewEvent.PocketWebType.CallCenter)
        }
    }

    /**
     * 設定是否啟用生物辨識鎖
     */
    // region 生物辨識驗證
    fun setBioLock(enabled: Boolean) {
        // The flow and the use case's stored flag are written together so the UI and the persisted
        // setting do not drift apart.
        _isEnableBioLock.value = enabled
        loginUseCase.isBioLockEnabled = enabled
    }

    /**
     * 登出
     */
    fun logout() {
        viewModelScope.launch {
            val result = logoutUseCase()
            val error = result.exceptionOrNull()
            _uiEvent.emit(
                if (error == null) {
                    // The manual-logout mark is set only after the logout call succeeds, and
                    // before the Logout event reaches the screen.
                    loginUseCase.markManuallyLoggedOut()
                    SettingViewEvent.Logout
                } else {
                    SettingViewEvent.Toast(message = "登出發生錯誤")
                }
            )
        }
    }

    // region 顯示會員基本資料
    private fun initUserInfo() {
        viewModelScope.launch {
            // A failed call or a missing current account leaves the account state unchanged, and
            // no error is shown; the account text joins branchId and name with a hyphen.
            getUserInfoUseCase().onSuccess { response ->
                response.currentAccount?.let { currentAccount ->
                    _account.value = AccountState(
                        broker = "口袋證券",
                        name = response.nickName,
                        account = "${currentAccount.branchId}-${currentAccount.name}"
                    )
                }
            }
        }
    }

    /**
     * 取得 Web 頁面 URL
     */
    private fun requestWebPage(urlBuilder: (GetPocketWebParamUseCase.Response) -> String) {
        viewModelScope.launch {
            // Fetches the web parameters once and lets the caller's lambda build the URL from
            // them, emitting WebPage on success or an error toast on failure.
            getPocketWebParamUseCase().fold(
                onSuccess = { response ->
                    _uiEvent.emit(SettingViewEvent.WebPage(urlBuilder.invoke(response)))
                },
                onFailure = {
                    _uiEvent.emit(SettingViewEvent.Toast(message = "取得會員資料錯誤"))
                }
            )
        }
    }
}

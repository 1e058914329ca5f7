/*
 * Logs in to Pocket and writes the outcome into the view model's UI state. Biometric login takes
 * its credentials from the login use case, and manual login takes them from the current UI state.
 * A response that cannot order is logged out and turned into a phone-authentication failure. On
 * success the account is marked completed. A manual login then saves its credentials and asks the
 * UI to check biometric support, while a biometric login goes on to check certification. The
 * working state always ends as Loaded, or as Error with a dialog.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.login

import com.privovio.pocket_domain.tw.usecase.login.TwIdentityCardLoginUseCase
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginDialogType
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginType
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginUiEvent
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginUiState
import com.privovio.publicfeature.order.usecase.login.LoginUseCase
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import kotlinx.coroutines.flow.update

internal class PocketLoginViewModelLogin(
    private val type: PocketLoginType,
    private val viewModel: PocketLoginViewModel
) {
    suspend operator fun invoke() {
        val idNumber: String
        val password: String
        when (type) {
            PocketLoginType.Biometric -> {
                idNumber = viewModel.loginUseCase.idNumber
                password = viewModel.loginUseCase.password
            }

            // Manual login uses whatever the user has typed into the UI state at the moment of the
            // call.
            PocketLoginType.Manual -> {
                val uiState: PocketLoginUiState = viewModel._uiState.value
                idNumber = uiState.idNumber
                password = uiState.password
            }
        }
        val result: Result<Unit> = viewModel.run {
            val loginResult: Result<TwIdentityCardLoginUseCase.Response> = loginUseCase.login(
                account = idNumber,
                password = password
            )
            // mapCatching turns the thrown exception into a failed Result, so a login that
            // succeeds but cannot order still ends in onFailure.
            loginResult.mapCatching { response ->
                //判斷是否通過電話認證
                if (response.canOrder) {
                    Unit
                } else {
                    // The logout runs before the throw, so it happens even though the overall
                    // result becomes a failure.
                    logoutUseCase()
                    throw LoginUseCase.PhoneAuthenticationException()
                }
            }
        }
        result.onSuccess {
            //更新Pocket帳戶狀態已完成
            viewModel.updatePocketAccountStatusToCompleted()
            when (type) {
                // Credentials are stored only after a successful manual login; these stored values
                // are what the biometric branch reads back on a later call.
                PocketLoginType.Manual -> {
                    //記住帳號
                    viewModel.loginUseCase.idNumber = idNumber
                    //記住密碼
                    viewModel.loginUseCase.password = password
                    //記住身分證字號選項
                    viewModel.loginUseCase.isRememberIdNumber = viewModel._uiState.value.isRememberIdNumber
                    //能否支援生物辨識登入
                    viewModel._uiEvent.emit(PocketLoginUiEvent.CheckIsDeviceSupportBiometric)
                }

                PocketLoginType.Biometric -> {
                    //檢查憑證狀態
                    viewModel.checkCertificationState()
                }
            }
            //更新狀態
            viewModel._uiState.update {
                it.copy(
                    workingState = WorkingState.Loaded
                )
            }
        }.onFailure { throwable ->
            //登入失敗
            val dialogState: PocketLoginDialogType = when (throwable) {
                //待認證
                is LoginUseCase.PhoneAuthenticationException -> PocketLoginDialogType.PhoneAuthentication
                else -> {
                    // Every other failure, including one from the login call itself, becomes the
                    // generic Error dialog carrying the throwable.
                    PocketLoginDialogType.Error(
                        throwable,
                        false
                    )
                }
            }
            viewModel._uiState.update {
                it.copy(
                    workingState = WorkingState.Error(throwable),
                    dialogType = dialogState
                )
            }
        }
    }
}

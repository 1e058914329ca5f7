package com.privovio.publicfeature.order.application.pocket.tw.view.login

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import android.widget.Toast.makeText
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.biometric.BiometricPrompt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.FragmentActivity
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginType
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginUiAction
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginUiEvent
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginUiRequest
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginUiState
import com.privovio.publicfeature.order.common.LoadingLayout
import com.privovio.publicfeature.order.ext.logPocketLoginClicked
import com.privovio.publicfeature.order.ext.logPocketLoginCreateAccountClicked
import com.privovio.publicfeature.order.ext.logPocketLoginForgetPasswordClicked
import com.privovio.publicfeature.order.ext.logPocketLoginLoginCampaignClicked
import com.privovio.publicfeature.order.ext.logPocketLoginWithAgreementClicked
import com.privovio.publicfeature.order.feature.disclaimer.DisclaimerContract
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import kotlinx.coroutines.flow.SharedFlow

@Composable
private fun PocketLoginLoadingLayout(
    state: PocketLoginUiState
) {
    // Shows a loading layout only while one of the login steps is in progress
    when {
        // Branches are checked in order, so when several steps are loading at once, login wins
        // over the certification check, install and expand captions.
        state.loginWorkingState is WorkingState.Loading -> {
            LoadingLayout()
        }

        state.certificationCheckWorkingState is WorkingState.Loading -> {
            LoadingLayout(
                caption = AnnotatedString.Builder().apply {
                    append(
                        stringResource(
                            id = R.string.pocket_check_certification,
                        )
                    )
                }.toAnnotatedString()
            )
        }

        state.certificationInstallWorkingState is WorkingState.Loading -> {
            LoadingLayout(
                caption = AnnotatedString.Builder()
                    .apply {
                        append(
                            stringResource(
                                id = R.string.pocket_ca_apply_loading,
                            )
                        )
                    }.toAnnotatedString()
            )
        }

        state.certificationExpandWorkingState is WorkingState.Loading -> {
            LoadingLayout(
                caption = AnnotatedString.Builder()
                    .apply {
                        append(
                            stringResource(
                                id = R.string.pocket_ca_update_loading,
                            )
                        )
                    }.toAnnotatedString()
            )
        }

        else -> Unit
    }
}

private fun handleUiAction(
    action: PocketLoginUiAction,
    from: String?,
    viewModel: PocketLoginViewModel
) {
    when (action) {
        PocketLoginUiAction.ClickCreateAccount -> {
            // Analytics is logged only when the entry point is known, but the create-account
            // request is sent either way.
            from?.let {
                analyticsAdapter.logPocketLoginCreateAccountClicked(from = from)
            }
            viewModel.uiRequest = PocketLoginUiRequest.CreateAccount
        }

        PocketLoginUiAction.ClickLogin -> {
            // One login click records two analytics events before the request is sent.
            analyticsAdapter.logPocketLoginClicked()
            analyticsAdapter.logPocketLoginWithAgreementClicked()

            viewModel.uiRequest = PocketLoginUiRequest.Login(login = PocketLoginType.Manual)
        }

        PocketLoginUiAction.ClickForgetPassword -> {
            analyticsAdapter.logPocketLoginForgetPasswordClicked()
            viewModel.uiRequest = PocketLoginUiRequest.ForgetPassword
        }

        PocketLoginUiAction.TogglePasswordVisibility -> {
            viewModel.uiRequest = PocketLoginUiRequest.TogglePasswordVisibility
        }

        PocketLoginUiAction.ClickDisclaimer -> {
            viewModel.uiRequest = PocketLoginUiRequest.ViewDisclaimer
        }

        is PocketLoginUiAction.ChangeReadDisclaimerState -> {
            // A checkbox change is only a Try request. The view model decides whether it applies,
            // and may open the disclaimer instead.
            viewModel.uiRequest = PocketLoginUiRequest.TryChangeReadDisclaimerState(
                isReadDisclaimer = action.isReadDisclaimer
            )
        }

        is PocketLoginUiAction.ChangeRememberIdNumberState -> {
            viewModel.uiRequest = PocketLoginUiRequest.ChangeRememberIdNumberState(
                isNeedRemember = action.isNeedRemember
            )
        }

        is PocketLoginUiAction.ClickCampaign -> {
            analyticsAdapter.logPocketLoginLoginCampaignClicked()
            // A campaign without a URL is still logged, but no request is sent.
            action.url?.let {
                viewModel.uiRequest = PocketLoginUiRequest.ViewCampaign(it)
            }
        }
    }
}

@Composable
private fun HandleUiEvent(
    flow: SharedFlow<PocketLoginUiEvent>,
    model: PocketLoginViewModel,
    onLoginFinished: () -> Unit,
) {
    val context = LocalContext.current
    // The launcher is registered during composition, before the effect below can launch it on
    // OpenDisclaimer.
    val disclaimerLauncher =
        rememberLauncherForActivityResult(
            contract = DisclaimerContract()
        ) {
            // A null result leaves the disclaimer flag unchanged. Otherwise the agreement from the
            // disclaimer screen is applied directly, not through the Try request used by the
            // checkbox.
            it?.let {
                model.uiRequest = PocketLoginUiRequest.ChangeReadDisclaimerState(
                    isReadDisclaimer = it.isAgree
                )
            }
        }
    // Keyed on Unit, so collection starts once and is not restarted on recomposition. It stops
    // when this composable leaves the composition.
    LaunchedEffect(Unit) {
        flow.collect {
            when (it) {
                is PocketLoginUiEvent.LoginFailure -> {
                    val credentialException = it.credentialException
                    // A failure without a credential exception is not handled here. With one,
                    // login is retried through the stored credential instead of the ID and
                    // password.
                    if (credentialException != null) {
                        model.loginWithoutIdAndPassword(
                            from = it.credential,
                            exception = credentialException
                        )
                    }
                }

                is PocketLoginUiEvent.LoginSuccess -> {
                    onLoginFinished()
                }

                is PocketLoginUiEvent.CredentialLoginSuccess -> {
                    onLoginFinished()
                }

                is PocketLoginUiEvent.ViewCampaign -> {
                    Intent(Intent.ACTION_VIEW, Uri.parse(it.url)).apply {
                        context.startActivity(this)
                    }
                }

                // The dialog is built and shown fresh each time this event arrives.
                PocketLoginUiEvent.ShowBiometricLoginDialog -> {
                    showBiometricLoginDialog(
                        context = context,
                        loginWithBiometric = {
                            model.loginWithoutIdAndPassword(PocketCredential.Biometric)
                        }
                    )
                }

                PocketLoginUiEvent.ToastLoginFailure -> {
                    makeText(
                        context,
                        R.string.order_login_fail_please_login_again,
                        Toast.LENGTH_SHORT
                    ).show()
                }

                PocketLoginUiEvent.OpenDisclaimer -> {
                    disclaimerLauncher.launch(DisclaimerContract.ExtraData())
                }
            }
        }
    }
}

private fun showBiometricLoginDialog(context: Context, loginWithBiometric: () -> Unit) {
    // BiometricPrompt needs a FragmentActivity. If the composition's context is any other kind,
    // the dialog is skipped and no biometric login starts.
    val activity = context as? FragmentActivity ?: return
    val promptInfo = BiometricPrompt.PromptInfo.Builder()
        .setTitle(context.getString(R.string.pocket_biometric_login_dialog_title))
        .setSubtitle(context.getString(R.string.pocket_enable_biometric_login_dialog_subtitle))
        .setNegativeButtonText(context.getString(R.string.order_cancel))
        .build()
    // Only success is handled. Errors, cancellation and rejected attempts fall through to the
    // default no-op callbacks, so the user just stays on the login screen.
    val authenticationCallback = object : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            loginWithBiometric()
        }
    }
    BiometricPrompt(activity, authenticationCallback)
        .authenticate(promptInfo)
}

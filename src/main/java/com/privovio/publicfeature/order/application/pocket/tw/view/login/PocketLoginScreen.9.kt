package com.privovio.publicfeature.order.application.pocket.tw.view.login

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.order.pocket.PocketLogin
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.application.pocket.tw.view.dialog.PocketErrorDialog
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginDialogType
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginDialogType.CertificationApplySuccess
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginDialogType.CertificationEmpty
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginDialogType.CertificationExpired
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginDialogType.CertificationExtendNoResponse
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginDialogType.CertificationExtendSuccess
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginDialogType.CertificationInstallNotComplete
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginDialogType.EnableBiometric
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginDialogType.Error
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginDialogType.None
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginDialogType.TradeActivationAuthentication
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginDialogType.Unreachable
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginUiRequest
import com.privovio.publicfeature.order.application.pocket.tw.view.login.dialog.PocketLoginCertificationApplySuccessDialog
import com.privovio.publicfeature.order.application.pocket.tw.view.login.dialog.PocketLoginCertificationEmptyDialog
import com.privovio.publicfeature.order.application.pocket.tw.view.login.dialog.PocketLoginCertificationExpiredDialog
import com.privovio.publicfeature.order.application.pocket.tw.view.login.dialog.PocketLoginCertificationExtendNoResponseDialog
import com.privovio.publicfeature.order.application.pocket.tw.view.login.dialog.PocketLoginCertificationExtendSuccessDialog
import com.privovio.publicfeature.order.application.pocket.tw.view.login.dialog.PocketLoginCertificationInstallNotCompleteDialog
import com.privovio.publicfeature.order.application.pocket.tw.view.login.dialog.PocketLoginEnableBiometricDialog
import com.privovio.publicfeature.order.application.pocket.tw.view.login.dialog.PocketLoginTradeActivationAuthenticationDialog
import com.privovio.publicfeature.order.common.PocketDialog
import com.privovio.publicfeature.order.ext.logPocketLoginApplyCertificationClicked
import com.privovio.publicfeature.order.ext.logPocketLoginApplyCertificationExpiredClicked
import com.privovio.publicfeature.order.ext.makeSystemTelephoneCall
import com.privovio.publicfeature.order.feature.certification.CertificationContract
import com.privovio.publicfeature.order.feature.certification.CertificationResult

/**
 * Shows the dialog for the current login step. Each button either posts a request to the model
 * through uiRequest or ends the login through onLoginFinished.
 */
@Composable
private fun PocketLoginDialog(
    type: PocketLoginDialogType,
    onLoginFinished: () -> Unit,
    model: PocketLoginViewModel
) {
    // This context is used only for the phone call and the upgrade navigation.
    val context = LocalContext.current
    val certificationContract = CertificationContract()
    // Login is finished only when the certification flow reports success.
    val certificationLauncher =
        rememberLauncherForActivityResult(certificationContract) { result ->
            if (result == CertificationResult.SUCCESS) {
                onLoginFinished()
            }
        }

    when (type) {
        // With no dialog pending, nothing is drawn.
        None -> {}

        Unreachable -> {
            // Back press and outside taps are disabled and onDismiss does nothing, so the user
            // must pick cancel or reconnect.
            PocketDialog(
                onDismissRequest = {},
                properties = DialogProperties(
                    dismissOnClickOutside = false,
                    dismissOnBackPress = false
                ),
                title = stringResource(id = R.string.order_error),
                message = stringResource(id = R.string.order_request_timeout),
                onNegative = {
                    model.uiRequest = PocketLoginUiRequest.DismissUnreachable
                },
                negativeText = stringResource(id = R.string.order_cancel),
                onPositive = {
                    model.uiRequest = PocketLoginUiRequest.RetryConnectionResolve
                },
                positiveText = stringResource(id = R.string.order_reconnect)
            )
        }

        is Error -> {
            // Like the unreachable dialog, this can only be closed by its button. Whether
            // confirming ends the login or only closes the dialog depends on type.isFinishLogin.
            PocketErrorDialog(
                throwable = type.throwable,
                onDismiss = {},
                onConfirmed = {
                    if (type.isFinishLogin) {
                        onLoginFinished()
                    } else {
                        model.uiRequest = PocketLoginUiRequest.DismissDialog
                    }
                },
                properties = DialogProperties(
                    dismissOnBackPress = false,
                    dismissOnClickOutside = false
                )
            )
        }

        CertificationEmpty -> {
            // Applying opens the certification screen. Only a SUCCESS result ends the login, and
            // any other result triggers nothing here.
            PocketLoginCertificationEmptyDialog(
                onApply = {
                    analyticsAdapter.logPocketLoginApplyCertificationClicked(
                        applyCertificationStatus = PocketLogin.Param.ApplyCertificationStatus.Apply
                    )
                    certificationLauncher.launch(Unit)
                }
            )
        }

        is CertificationExpired -> {
            // Both buttons log the same event and differ only in Apply or NotApply. Choosing next
            // time skips the extension but still finishes the login.
            PocketLoginCertificationExpiredDialog(
                expireTime = type.expireTime,
                onExtendCertification = {
                    analyticsAdapter.logPocketLoginApplyCertificationExpiredClicked(
                        applyCertificationStatus = PocketLogin.Param.ApplyCertificationStatus.Apply
                    )
                    model.uiRequest = PocketLoginUiRequest.DismissDialog
                    model.uiRequest = PocketLoginUiRequest.ExtendCertification
                },
                onNextTime = {
                    analyticsAdapter.logPocketLoginApplyCertificationExpiredClicked(
                        applyCertificationStatus = PocketLogin.Param.ApplyCertificationStatus.NotApply
                    )
                    model.uiRequest = PocketLoginUiRequest.DismissDialog
                    onLoginFinished()
                }
            )
        }

        // Confirming here ends the login directly, with no request sent to the model.
        CertificationApplySuccess -> {
            PocketLoginCertificationApplySuccessDialog(onConfirm = onLoginFinished)
        }

        EnableBiometric -> {
            PocketLoginEnableBiometricDialog(
                onConfirm = {
                    model.uiRequest = PocketLoginUiRequest.EnableBiometric
                },
                onCancel = {
                    model.uiRequest = PocketLoginUiRequest.DisableBiometric
                }
            )
        }

        CertificationInstallNotComplete -> {
            // The install request is posted only after the dialog is dismissed, in the same order
            // as the extension buttons.
            PocketLoginCertificationInstallNotCompleteDialog(
                onIKnow = {
                    model.uiRequest = PocketLoginUiRequest.DismissDialog
                    model.uiRequest = PocketLoginUiRequest.InstallCertification
                }
            )
        }

        // There are three ways out. The user can post another extension request, finish the login
        // without extending, or close the dialog and place a phone call.
        CertificationExtendNoResponse -> {
            PocketLoginCertificationExtendNoResponseDialog(
                onNextOne = {
                    model.uiRequest = PocketLoginUiRequest.DismissDialog
                    model.uiRequest = PocketLoginUiRequest.ExtendCertification
                },
                onExpire = {
                    onLoginFinished()
                },
                onCall = {
                    model.uiRequest = PocketLoginUiRequest.DismissDialog
                    context.makeSystemTelephoneCall(
                        "0800000123"
                    )
                }
            )
        }

        // Done ends the login directly, just like the apply-success dialog.
        CertificationExtendSuccess -> {
            PocketLoginCertificationExtendSuccessDialog(onDone = onLoginFinished)
        }

        is TradeActivationAuthentication -> {
            // Cancel only closes the dialog. Forwarding leaves uiRequest unchanged and opens the
            // app upgrade for type.applicationId.
            PocketLoginTradeActivationAuthenticationDialog(
                onCancel = {
                   model.uiRequest = PocketLoginUiRequest.DismissDialog
                },
                onForwardToCMoney = {
                    context.navigateToCMoneyForAppUpgrade(applicationId = type.applicationId)
                }
            )
        }
    }
}

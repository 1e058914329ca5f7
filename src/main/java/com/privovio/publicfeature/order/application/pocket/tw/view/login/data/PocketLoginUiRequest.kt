/*
 * Defines the closed set of requests the login screen can issue as one sealed hierarchy, so a when
 * over PocketLoginUiRequest can be exhaustive without an else branch. Requests that need input
 * carry it in data class fields, and the rest are data objects, one shared instance each, holding
 * nothing.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.login.data

/**
 * Requests sent from the login UI.
 */
sealed class PocketLoginUiRequest {
    data class UpdateIdNumber(val idNumber: String) : PocketLoginUiRequest()
    /**
     * Carries no target state, so whatever receives it must flip the visibility it already holds.
     */
    data object TogglePasswordVisibility : PocketLoginUiRequest()
    data class UpdatePassword(val password: String) : PocketLoginUiRequest()
    data object ForgetPassword : PocketLoginUiRequest()
    data object CreateAccount : PocketLoginUiRequest()
    data class ViewCampaign(val url: String) : PocketLoginUiRequest()
    data object CancelConnectionResolve : PocketLoginUiRequest()
    data object RetryConnectionResolve : PocketLoginUiRequest()
    data object DismissUnreachable : PocketLoginUiRequest()
    data object DismissDialog : PocketLoginUiRequest()
    data object EnableBiometric : PocketLoginUiRequest()
    data object DisableBiometric : PocketLoginUiRequest()
    data object ShowBiometricEnableDialog : PocketLoginUiRequest()
    data object ExtendCertification : PocketLoginUiRequest()
    data object ExecuteInitialCheck : PocketLoginUiRequest()
    data class Login(val loginType: PocketLoginType) : PocketLoginUiRequest()
    data object CheckExitSurvey : PocketLoginUiRequest()
    /**
     * Has the same Boolean payload as ChangeReadDisclaimerState, but as a separate type it lets a
     * handler tell an attempted change apart from a direct one.
     */
    data class TryChangeReadDisclaimerState(val isReadDisclaimer: Boolean) : PocketLoginUiRequest()
    data class ChangeReadDisclaimerState(val isReadDisclaimer: Boolean) : PocketLoginUiRequest()
    data class ChangeRememberIdNumberState(val isRememberIdNumber: Boolean) : PocketLoginUiRequest()
    data object InstallCertification : PocketLoginUiRequest()
    data object ViewDisclaimer : PocketLoginUiRequest()
}

package com.privovio.publicfeature.order.application.pocket.tw.view.login.data

import com.privovio.publicfeature.order.application.pocket.tw.view.login.exitsurvey.data.PocketLoginExitSurveyOption
import com.privovio.publicfeature.order.feature.disclaimer.DisclaimerType

/**
 * Sealed, so a when over these events can be exhaustive without an else branch; adding a new
 * subtype then fails compilation at each such when until the new case is handled.
 */
sealed class PocketLoginUiEvent {

    /**
     * check whether the device supports biometric
     */
    data object CheckIsDeviceSupportBiometric: PocketLoginUiEvent()

    /**
     * show disclaimer dialog
     */
    data class ShowDisclaimer(val type: DisclaimerType): PocketLoginUiEvent()

    /**
     * show the biometric login dialog
     */
    data object ShowBiometricLoginDialog: PocketLoginUiEvent()

    /**
     * open custom tabs to login with web
     */
    data class OpenCustomTabs(val url: String): PocketLoginUiEvent()

    /**
     * show exit survey dialog
     */
    data class LaunchExitSurvey(val options: List<PocketLoginExitSurveyOption>): PocketLoginUiEvent()

    /**
     * exit survey not required
     */
    data object ExitSurveyNotNeeded: PocketLoginUiEvent()

    /**
     * finish login
     */
    data object FinishLogin: PocketLoginUiEvent()
}

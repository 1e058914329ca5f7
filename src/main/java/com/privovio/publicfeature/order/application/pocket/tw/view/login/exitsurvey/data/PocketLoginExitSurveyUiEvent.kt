/*
 * Signals that the exit survey finished, either by submitting answers or by being dismissed.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.login.exitsurvey.data

sealed class PocketLoginExitSurveyUiEvent {
    data object FinishSubmitted : PocketLoginExitSurveyUiEvent()

    data object FinishDismissed : PocketLoginExitSurveyUiEvent()
}

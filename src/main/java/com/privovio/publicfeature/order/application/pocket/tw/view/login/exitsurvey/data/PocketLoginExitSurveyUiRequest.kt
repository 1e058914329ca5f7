/*
 * User actions sent to the exit survey: toggling a reason on or off, setting the free text,
 * submitting, or dismissing.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.login.exitsurvey.data

sealed class PocketLoginExitSurveyUiRequest {
    data class ToggleOption(val option: PocketLoginExitSurveyOption) : PocketLoginExitSurveyUiRequest()

    data class UpdateText(val text: String) : PocketLoginExitSurveyUiRequest()

    data object Submit : PocketLoginExitSurveyUiRequest()

    data object Dismiss : PocketLoginExitSurveyUiRequest()
}

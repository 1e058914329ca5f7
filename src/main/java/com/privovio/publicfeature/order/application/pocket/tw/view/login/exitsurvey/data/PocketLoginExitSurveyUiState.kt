/*
 * Survey screen state: the offered reasons, the chosen ones and the free text, with two flags
 * recomputed on each read.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.login.exitsurvey.data

data class PocketLoginExitSurveyUiState(
    val options: List<PocketLoginExitSurveyOption>,
    val selectedOptions: Set<PocketLoginExitSurveyOption> = emptySet(),
    val additionalText: String = ""
) {
    /**
     * Whitespace-only text with no reason chosen keeps this false.
     */
    val isSubmitEnabled: Boolean
        get() = selectedOptions.isNotEmpty() || additionalText.isNotBlank()

    val isWantOtherBrokerSelected: Boolean
        get() = selectedOptions.contains(PocketLoginExitSurveyOption.WantOtherBroker)
}

/*
 * Handles a request to change the disclaimer-read state through the view model.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.login

import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginUiEvent
import com.privovio.publicfeature.order.feature.disclaimer.DisclaimerType

internal class PocketLoginViewModelTryChangeReadDisclaimerState1(private val isReadDisclaimer: Boolean, private val viewModel: PocketLoginViewModel) {
    suspend operator fun invoke() {
        // A true request leaves the state as it is and only shows the agreement disclaimer as a UI
        // event. Only a false request calls changeReadDisclaimerState.
        if (isReadDisclaimer) {
            viewModel._uiEvent.emit(PocketLoginUiEvent.ShowDisclaimer(DisclaimerType.Agreement))
        } else {
            viewModel.changeReadDisclaimerState(isReadDisclaimer = false)
        }
    }
}

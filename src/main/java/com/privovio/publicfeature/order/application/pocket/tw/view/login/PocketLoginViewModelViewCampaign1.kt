/*
 * Asks the view to open the given URL in custom tabs by emitting an event on the view model's
 * event stream.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.login

import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginUiEvent

internal class PocketLoginViewModelViewCampaign1(private val url: String, private val viewModel: PocketLoginViewModel) {
    suspend operator fun invoke() {
        viewModel._uiEvent.emit(
            PocketLoginUiEvent.OpenCustomTabs(url)
        )
    }
}

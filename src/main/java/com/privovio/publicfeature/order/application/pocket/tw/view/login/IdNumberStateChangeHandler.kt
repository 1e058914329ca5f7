/*
 * Forwards each new ID number string to the view model as an UpdateIdNumber request, so it can be
 * passed wherever a suspend (String) -> Unit change callback is taken.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.login

import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginUiRequest

internal class IdNumberStateChangeHandler(
    private val viewModel: PocketLoginViewModel,
) : suspend (String) -> Unit {
    override suspend fun invoke(idNumber: String) {
        viewModel.setUiRequest(PocketLoginUiRequest.UpdateIdNumber(idNumber))
    }
}

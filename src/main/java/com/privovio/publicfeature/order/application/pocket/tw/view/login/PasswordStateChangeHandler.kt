/*
 * Forwards each new password string to the view model as an UpdatePassword request, so it can be
 * passed wherever a suspend (String) -> Unit change callback is taken.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.login

import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginUiRequest

internal class PasswordStateChangeHandler(
    private val viewModel: PocketLoginViewModel,
) : suspend (String) -> Unit {
    override suspend fun invoke(password: String) {
        viewModel.setUiRequest(PocketLoginUiRequest.UpdatePassword(password))
    }
}

/*
 * Login is allowed only when account and password are both non-empty and the disclaimer has been
 * read.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.login

internal class PocketLoginViewModelSubscribeCanLoginState1 {
    suspend operator fun invoke(account: String, password: String, isReadDisclaimer: Boolean): Boolean {
        return account.isNotEmpty() && password.isNotEmpty() && isReadDisclaimer
    }
}

/*
 * Logs the user out by running the domain logout use case, then LoginHelper.logOut with the
 * context, then closing the forum repository scope.
 */
package com.privovio.findingbroker.usecase.logout

import android.content.Context
import com.privovio.loginlibrary.util.LoginHelper
import com.privovio.publicfeature.datacenter.di.forum.closeForumRepositoryScope
import kotlinx.coroutines.runBlocking

class LogoutUseCase(
    private val context: Context,
    private val logoutUseCase: com.privovio.publicfeature.domain.usecase.logout.LogoutUseCase
) {
    fun logout() {
        // 登出本地
        runBlocking {
            logoutUseCase()
        }

        // 登出 C1
        LoginHelper.logOut(context)

        closeForumRepositoryScope()
    }
}

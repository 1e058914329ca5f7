/*
 * Registers the member's push token with the notification service. setNotifyToken uses the token
 * saved in shared preferences and asks the cloud-message token getter for a token only when the
 * saved value is blank. The work runs on the given dispatcher, which is Default unless the caller
 * passes another.
 */
package com.privovio.loginlibrary.module.provider.data

import com.privovio.backend2.notification.service.NotificationWeb
import com.privovio.loginlibrary.module.async.IGetCloudMessageToken
import com.privovio.loginlibrary.module.provider.rule.AddMemberTokenProvider
import com.privovio.loginlibrary.module.variable.LoginErrorException
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ApiAction
import com.privovio.loginlibrary.module.variable.loginlibraryenum.ErrorCode
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AddMemberTokenDataProvider(
    private val sharedPreferenceManager: LoginLibrarySharedPreferenceManager,
    private val cloudMessageTokenGetter: IGetCloudMessageToken,
    private val notificationWeb: NotificationWeb,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : AddMemberTokenProvider {

    override suspend fun setNotifyToken(): Result<Unit> = withContext(dispatcher) {
        runCatching {
            val token = sharedPreferenceManager.notificationToken
            val result = if (token.isNotBlank()) {
                updateMemberToken(token)
            } else {
                // If fetching a fresh token fails, getOrThrow throws and the whole call returns
                // that failure.
                val defaultToken = cloudMessageTokenGetter.getToken().getOrThrow()
                updateMemberToken(defaultToken)
            }
            val exception = result.exceptionOrNull()
            if (exception != null) {
                // Only an UnknownHostException from the update is rethrown, as a network
                // LoginErrorException, so setNotifyToken returns it as a failed Result. Any other
                // update failure is dropped, and the call still returns success.
                when (exception) {
                    is UnknownHostException -> throw LoginErrorException(
                        ErrorCode.NETWORK_ERROR,
                        ApiAction.DEFAULT
                    )
                    else -> Unit
                }
            }
        }
    }

    private suspend fun updateMemberToken(token: String) =
        notificationWeb.updateMemberPushToken(pushToken = token)
}

package com.privovio.backend2.linebotidentity.service

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.linebotidentity.service.api.getbindingstatus.GetBindingStatusResponseBody
import com.privovio.backend2.linebotidentity.service.api.postbindingverificationcode.PostBindingVerificationCodeResponseBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * Implementation of [LineBotIdentityWeb].
 *
 * @property manager A backend manager that is used to get the access token
 * @param service Restful API, shouldn't be exposed.
 * @param gson The gson instance to parse response body
 * @property dispatcherProvider Provides the IO dispatcher that requests run on
 */
internal class LineBotIdentityWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: LineBotIdentityService,
    private val gson: Gson,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : LineBotIdentityWeb {

    override suspend fun getBindingStatus(
        domain: String,
        url: String
    ): Result<GetBindingStatusResponseBody> =
        withContext(dispatcherProvider.io()) {
            // Any exception thrown while reading the token, sending the request or checking the
            // body is returned as a Result failure instead of reaching the caller.
            runCatching {
                // The token is read on every call, so each request carries the manager's current
                // access token.
                val token = manager.accessToken.createAuthorizationBearer()
                val response = service.getBindingStatus(url, token)
                // Whatever checkResponseBody throws becomes the failure of the returned Result.
                response.checkResponseBody(gson)
            }
        }

    override suspend fun postBindingVerificationCode(
        domain: String,
        url: String
    ): Result<PostBindingVerificationCodeResponseBody> = withContext(dispatcherProvider.io()) {
        // Same shape as getBindingStatus: every failure is wrapped in the Result.
        runCatching {
            val token = manager.accessToken.createAuthorizationBearer()
            val response = service.postBindingVerificationCode(url, token)
            response.checkResponseBody(gson)
        }
    }

}

/*
 * Fetches a web-login access token on the IO dispatcher by sending the member's current access
 * token to CommonService as a bearer header, then returns the parsed body.
 */
package com.privovio.backend2.common.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.common.service.api.getaccesstoken.GetAccessToken
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * Calls with the member's bearer token; any failure comes back as a failed Result.
 */
internal class CommonWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: CommonService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : CommonWeb {

    /**
     * Only url is used here. domain matters only for the interface's default url.
     */
    override suspend fun getAccessToken(domain: String, url: String): Result<GetAccessToken> =
        withContext(dispatcher.io()) {
            runCatching {
                // The bearer is built from manager.accessToken at call time, so the token in
                // effect then is the one sent. A network or checkResponseBody exception becomes
                // the failed Result.
                service.getAccessToken(
                    url = url,
                    authorization = manager.accessToken.createAuthorizationBearer()
                ).checkResponseBody(gson)
            }
        }
}

package com.privovio.backend2.ocean.service

import com.google.gson.Gson
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import kotlinx.coroutines.withContext

/**
 * Sends the calls with the member's bearer token; a failing call comes back as a failed Result.
 */
internal class OceanWebImpl(
    override val manager: GlobalBackend2Manager,
    private val gson: Gson,
    private val service: OceanService,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : OceanWeb {

    override suspend fun checkArticleWhiteList(domain: String, url: String): Result<Boolean> =
        withContext(dispatcherProvider.io()) {
            runCatching {
                service.checkArticleWhiteList(
                    url = url,
                    authorization = manager.accessToken.createAuthorizationBearer()
                ).checkResponseBody(gson)
            }
        }
}

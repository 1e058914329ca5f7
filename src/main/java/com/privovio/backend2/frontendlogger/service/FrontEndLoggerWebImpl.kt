/*
 * Sends log batches through the Retrofit service on the IO dispatcher and turns the empty reply,
 * checked by handleNoContent, into a Result<Unit>.
 */
package com.privovio.backend2.frontendlogger.service

import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.handleNoContent
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.frontendlogger.service.api.LogRequestBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * Calls with the member's bearer token; any failure comes back as a failed Result.
 */
internal class FrontEndLoggerWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: FrontEndLoggerService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : FrontEndLoggerWeb {

    /**
     * domain only shapes the interface's default url; only url reaches the request.
     */
    override suspend fun log(requestBodies: List<LogRequestBody>, domain: String, url: String): Result<Unit> =
        withContext(dispatcher.io()) {
            // Exceptions thrown by the call or by handleNoContent end up in the returned Result
            // instead of reaching the caller.
            runCatching {
                // The access token is read each time a batch is sent, so a refreshed token is used
                // on the next upload.
                service.log(url, manager.accessToken.createAuthorizationBearer(), requestBodies).handleNoContent(gson)
            }
        }
}

/*
 * Fetches AI dialog content on the IO dispatcher with a bearer token from the manager, and returns
 * any failure as a Result.
 */
package com.privovio.backend2.aidialog.service

import com.privovio.backend2.aidialog.service.api.GetAiDialogResponseBody
import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

class AiDialogWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: AiDialogService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : AiDialogWeb {
    /**
     * Default domain and url come from the interface declaration, so callers can pass only path,
     * and an explicit url overrides both.
     */
    override suspend fun getDialogContent(
        path: String,
        domain: String,
        url: String
    ): Result<GetAiDialogResponseBody?> = withContext(dispatcher.io()) {
        // runCatching turns exceptions from token creation, the request or checkResponseBody into
        // Result.failure instead of throwing them.
        runCatching {
            val authorization = createAuthorizationBearer(accessToken = manager.getAccessToken())
            service.getDialogContent(
                url = url,
                authorization = authorization
            ).checkResponseBody(
                gson = gson
            )
        }
    }
}

/*
 * Implements TrialWeb by calling TrialService on the io dispatcher with a bearer header built from
 * the manager's current access token, then turning each Response into a Result. Both methods
 * follow the same path. The values of key and domain reach the request only through the url the
 * interface defaults produced.
 */
package com.privovio.backend2.trial.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.trial.service.api.quota.GetQuotaTimeResponseBody
import com.privovio.backend2.trial.service.api.quota.SetQuotaUsageUseResponseBody
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * Calls with the member's bearer token; any failure comes back as a failed Result.
 */
internal class TrialWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: TrialService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : TrialWeb {

    override suspend fun getQuotaTime(key: String, domain: String, url: String): Result<GetQuotaTimeResponseBody> =
        withContext(dispatcher.io()) {
            // createAuthorizationBearer runs inside runCatching, so a failure while building the
            // header also ends up as a failed Result.
            runCatching {
                service.getQuotaTime(url, manager.accessToken.createAuthorizationBearer()).checkResponseBody(gson)
            }
        }

    /**
     * Same shape as getQuotaTime, but a POST to the url ending in /Use, and the reply is parsed as
     * SetQuotaUsageUseResponseBody.
     */
    override suspend fun setQuotaUsageUse(key: String, domain: String, url: String): Result<SetQuotaUsageUseResponseBody> =
        withContext(dispatcher.io()) {
            runCatching {
                service.setQuotaUsageUse(url, manager.accessToken.createAuthorizationBearer()).checkResponseBody(gson)
            }
        }
}

/*
 * Implements the personal report calls. Each call runs its Retrofit request on the IO dispatcher
 * with a bearer token built from the manager, checks the response with Gson and returns the body
 * text. Every exception thrown inside, whether from the network, from checkResponseBody or from
 * reading the body, becomes a failed Result instead of propagating.
 */
package com.privovio.backend2.personalreport.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

class PersonalReportWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: PersonalReportService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : PersonalReportWeb {
    /**
     * Only url reaches the service. reportType and domain act solely through the interface
     * defaults that built url.
     */
    override suspend fun getPublicData(reportType: String, domain: String, url: String): Result<String>{
        return withContext(dispatcher.io()) {
            runCatching {
                service.getPublicData(
                    url = url,
                    authorization = createAuthorizationBearer(manager.accessToken)
                ).checkResponseBody(gson).string()
            }
        }
    }

    override suspend fun getUserStatistics(reportType: String, domain: String, url: String): Result<String>{
        return withContext(dispatcher.io()) {
            runCatching {
                service.getUserStatistics(
                    url = url,
                    authorization = createAuthorizationBearer(manager.accessToken)
                ).checkResponseBody(gson).string()
            }
        }
    }
}

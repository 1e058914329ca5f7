/*
 * Implements TickDataWeb by forwarding each request to TickDataService on the io dispatcher and
 * turning the Response into a Result. The url is already built by the interface's default
 * arguments when it arrives here. The Authorization header is rebuilt from the manager's access
 * token on every call.
 */
package com.privovio.backend2.tickdata.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.tickdata.service.api.getkchartdata.KChartData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * Calls with the member's bearer token; any failure comes back as a failed Result.
 */
internal class TickDataWebImpl(
    override val manager: GlobalBackend2Manager,
    private val service: TickDataService,
    private val gson: Gson,
    private val dispatcher: DispatcherProvider = DefaultDispatcherProvider
) : TickDataWeb {

    /**
     * Runs on dispatcher.io(). A test can swap that dispatcher through the constructor's
     * dispatcher parameter.
     */
    override suspend fun getKChartData(
        time: Long,
        commodityId: String,
        interval: Int,
        fetchCount: Int,
        domain: String,
        url: String
    ): Result<List<KChartData>> = withContext(dispatcher.io()) {
        // Anything thrown while building the header, sending the request or running
        // checkResponseBody becomes the failure of the returned Result.
        runCatching {
            service.getKChartData(
                url = url,
                authorization = manager.accessToken.createAuthorizationBearer(),
                commodityId = commodityId,
                time = time,
                interval = interval,
                fetchCount = fetchCount
            ).checkResponseBody(gson)
        }
    }
}

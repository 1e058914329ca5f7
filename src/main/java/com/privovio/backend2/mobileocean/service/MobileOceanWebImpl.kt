package com.privovio.backend2.mobileocean.service

import com.privovio.backend2.base.extension.checkResponseBody
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.mobileocean.service.api.getpopularstocks.requestbody.GetPopularStocksParam
import com.privovio.backend2.mobileocean.service.api.getpopularstocks.responsebody.PopularStockCollection
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * Calls MobileService at the domain the manager's mobile ocean setting gives, with the manager's
 * access token as bearer.
 */
internal class MobileOceanWebImpl(
    override val manager: GlobalBackend2Manager,
    private val gson: Gson,
    private val service: MobileOceanService,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : MobileOceanWeb {

    override suspend fun getPopularStocks(param: GetPopularStocksParam): Result<PopularStockCollection> =
        withContext(dispatcherProvider.io()) {
            runCatching {
                service.getPopularStocks(
                    url = "${manager.mobileOceanSettingAdapter.getDomain()}MobileService/ashx/GetPopularStocks",
                    authorization = manager.accessToken.createAuthorizationBearer(),
                    body = param
                ).checkResponseBody(gson)
            }
        }
}

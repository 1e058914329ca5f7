package com.privovio.backend2.mobileocean.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.mobileocean.service.api.getpopularstocks.requestbody.GetPopularStocksParam
import com.privovio.backend2.mobileocean.service.api.getpopularstocks.responsebody.PopularStockCollection

/**
 * The mobile forum service. A failed request, an error status or an empty body comes back as a
 * failed Result.
 */
interface MobileOceanWeb {

    val manager: GlobalBackend2Manager

    suspend fun getPopularStocks(param: GetPopularStocksParam): Result<PopularStockCollection>
}

/*
 * Public contract for P point exchange: default arguments build each url from the virtual assets
 * domain, and every method answers with a Result. Product exchange ids come from
 * getExchangeProductList and are then passed to getGroupLastExchangeTime and exchange.
 */
package com.privovio.backend2.virtualassets.service

import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.virtualassets.service.api.getexchangeproductlist.GetExchangeProductListResponseBody
import com.privovio.backend2.virtualassets.service.api.getgrouplastexchangetime.GetGroupLastExchangeTimeResponseBody

/**
 * P 幣兌換商品
 */
interface VirtualAssetsWeb {

    /**
     * The default domain reads this manager on every call that omits domain. For exchangeId 42 and
     * domain "d/", exchange posts to "d/VirtualAssetsService/ExchangeProduct/42/Exchange".
     */
    val manager: GlobalBackend2Manager

    /**
     * 可兌換的商品
     */
    suspend fun getExchangeProductList(
        domain: String = manager.virtualAssetsSettingAdapter.domain,
        url: String = domain + "VirtualAssetsService/ExchangeProduct"
    ): Result<GetExchangeProductListResponseBody>

    /**
     * 各商品上次兌換時間
     */
    suspend fun getGroupLastExchangeTime(
        exchangeIds: List<Long>,
        domain: String = manager.virtualAssetsSettingAdapter.domain,
        url: String = domain + "VirtualAssetsService/ExchangeProduct/LastExchangeTime"
    ): Result<GetGroupLastExchangeTimeResponseBody>

    /**
     * 兌換商品 [exchangeId]
     */
    suspend fun exchange(
        exchangeId: Long,
        domain: String = manager.virtualAssetsSettingAdapter.domain,
        url: String = domain + "VirtualAssetsService/ExchangeProduct/$exchangeId/Exchange"
    ): Result<Unit>
}

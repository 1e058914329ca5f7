/*
 * Supplies market product lists grouped by scope. getDataFromService requests every scope code
 * from the after-market web service and maps the reply into MarketProductScopeData. getCachedData,
 * setCacheData and getCacheKey store that list under one fixed key for one hour. Both lookup
 * methods read the list through the inherited getData and filter it by scope on the compute
 * dispatcher, so callers get a Result rather than an exception.
 */
package com.privovio.publicfeature.datacenter.repository.product

import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.product.data.Country
import com.privovio.publicfeature.datacenter.repository.product.data.MarketProduct
import com.privovio.publicfeature.datacenter.repository.product.data.MarketProductScope
import com.privovio.publicfeature.datacenter.repository.product.data.MarketProductScopeData
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

/**
 * 市場商品列表
 *
 */
internal class MarketProductRepositoryImpl(
    private val realTimeAfterMarketWeb: RealTimeAfterMarketWeb,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
): CoroutineNoArgumentBaseRepository<List<MarketProductScopeData>>(), MarketProductRepository{
    /**
     * 透過 [MarketProductScope] 取得對應的市場商品列表
     *
     * @param scope [MarketProductScope]
     * @return 該市場商品列表
     */
    override suspend fun getProductsByScope(scope: MarketProductScope): Result<List<MarketProduct>> = withContext(dispatcherProvider.compute()){
        runCatching {
            // getOrThrow turns a failed load into an exception, which runCatching catches and
            // returns as a failed Result.
            val data = getData().getOrThrow().filter {
                it.scope == scope
            }
            // Flattens the products of every matching entry in list order; for example, two
            // entries for the same scope holding 2 and 3 products yield 5, and no match yields an
            // empty list.
            data.fold(mutableListOf()){
                    result: MutableList<MarketProduct>,
                    current: MarketProductScopeData ->
                result.addAll(current.products)
                result
            }
        }
    }

    /**
     * 透過多個 [MarketProductScope] 取得對應的市場商品列表
     *
     * @param scopes [MarketProductScope]
     * @return 該市場商品列表
     */
    override suspend fun getProductsByScope(scopes: List<MarketProductScope>): Result<List<MarketProduct>> = withContext(dispatcherProvider.compute()){
        kotlin.runCatching {
            // Scopes are handled in the given order, so a repeated scope adds its products twice.
            var list: List<MarketProduct> = emptyList()
            scopes.forEach {
                // Each scope calls the single-scope lookup, and therefore getData, again; the
                // first failure is rethrown and makes the whole result fail.
                val data = getProductsByScope(scope = it).getOrThrow()
                list = list.plus(data)
            }
            list
        }
    }

    override suspend fun getDataFromService(): List<MarketProductScopeData> {
        // Sends the code of every MarketProductScope entry, as strings, in a single request.
        val result = realTimeAfterMarketWeb.getCommList(areaIds = MarketProductScope.entries.map {
            it.code.toString()
        }).products?.mapNotNull {
            // Areas whose id resolves to Unknown are dropped instead of being returned as a scope.
            val scope = MarketProductScope.valueOf(it.areaId)
            if(scope == MarketProductScope.Unknown){
                null
            }else{
                val products = it.productInfos?.mapNotNull {
                    val commKey = it.commKey
                    // Products without a commKey are skipped, since the key becomes the product
                    // id; a missing name becomes an empty string.
                    if(commKey.isNullOrEmpty()){
                        null
                    }else{
                        MarketProduct(
                            id = commKey,
                            name = it.name ?: "",
                            country = Country.valueOf(it.countryCode)
                        )
                    }
                } ?: emptyList()
                // An area with no product list still yields an entry, with an empty product list.
                MarketProductScopeData(scope = scope, products = products)
            }
        }
        // A reply with no products list gives an empty list, not null.
        return result.orEmpty()
    }

    override suspend fun getCachedData(cacheKey: String): List<MarketProductScopeData>? {
        return cacheSource.getExpirable(cacheKey,
            ListOf(MarketProductScopeData::class.java)
        )
    }

    override fun getCacheKey(): String {
        return CacheKeyCollection.MARKET_PRODUCT.getCacheKey()
    }

    override suspend fun setCacheData(
        cacheKey: String,
        data: List<MarketProductScopeData>
    ) {
        // Cached entries expire one hour after being written.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(MarketProductScopeData::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }
}

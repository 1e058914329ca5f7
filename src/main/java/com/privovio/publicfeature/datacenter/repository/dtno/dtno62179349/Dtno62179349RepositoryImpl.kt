/*
 * Loads the Dtno62179349 dataset from the remote data source, turns each response row into a
 * Dtno62179349 and keeps the list in an expiring cache. The class fills in the hooks of
 * CoroutineNoArgumentBaseRepository: a network fetch, a fixed cache key, and a cache read and
 * write that share the same ListOf type token.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno62179349

import com.privovio.backend2.base.extension.toListOfType
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno62179349.data.Dtno62179349
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno62179349Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import kotlinx.coroutines.withContext

internal class Dtno62179349RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource:CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno62179349>>(), Dtno62179349Repository {
    /**
     * Parsing runs on the compute dispatcher, and getOrThrow turns a failed remote Result into a
     * thrown exception.
     */
    override suspend fun getDataFromService(): List<Dtno62179349> = withContext(dispatcherProvider.compute()) {
        val dtnoV2Response = dtnoRemoteDataSource.getDtno(62179349).getOrThrow()
        with(gson) {
            // 依 @SerializedName 對應欄位標題轉換為回應物件
            dtnoV2Response.toListOfType<Dtno62179349Response>(this)
                .orEmpty()
                .map {
                    with(it) {
                        // Missing text fields become "" and missing or unparsable numbers become
                        // 0.0, so a closePrice of "abc" or null gives 0.0, the same as a real
                        // zero.
                        Dtno62179349(
                            code = code ?: "",
                            name = name ?: "",
                            marketCapDifference = marketCapDifference?.toDoubleOrNull() ?: 0.0,
                            closePrice = closePrice?.toDoubleOrNull() ?: 0.0,
                            priceChange = priceChange?.toDoubleOrNull() ?: 0.0,
                            priceChangePercent = priceChangePercent?.toDoubleOrNull() ?: 0.0
                        )
                    }
                }
        }
    }

    /**
     * There are no request arguments, so every call uses this one cache entry.
     */
    override fun getCacheKey(): String = CacheKeyCollection.DTNO_62179349.getCacheKey()

    override suspend fun getCachedData(cacheKey: String): List<Dtno62179349>? {
        // The ListOf token must match the one in setCacheData so that cached entries come back as
        // Dtno62179349 lists.
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno62179349::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno62179349>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno62179349::class.java))
    }

}

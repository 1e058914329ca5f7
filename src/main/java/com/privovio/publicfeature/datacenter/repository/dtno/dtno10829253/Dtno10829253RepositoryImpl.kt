/*
 * Fetches the dtno 10829253 table for one stock from DtnoRemoteDataSource and turns each of its
 * columns into a titled series. It keeps the result in an expirable cache keyed by stock id. The
 * overrides supply the CoroutineBaseRepository template with the key, the remote fetch, the cache
 * read and the cache write. A cached list is reused only when it holds at least fetchCount rows.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno10829253

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10829253.data.Dtno10829253
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10829253.data.Dtno10829253Request
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import kotlinx.coroutines.withContext

class Dtno10829253RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno10829253Request, List<Dtno10829253>>(), Dtno10829253Repository {


    /**
     * The key depends only on stockId, so requests that differ only in fetchCount share one entry,
     * and getDataFromCache trims that entry to size.
     */
    override fun getCacheKey(param: Dtno10829253Request): String {
        return CacheKeyCollection.DTNO_10829253.getCacheKey(param.stockId)
    }

    override suspend fun getDataFromService(param: Dtno10829253Request): List<Dtno10829253> {
        return withContext(dispatcherProvider.compute()) {
            // The request asks for fetchCount rows of this stock, and getOrThrow rethrows any
            // failed Result out of this method.
            val result = dtnoRemoteDataSource.getDtno(
                10829253L,
                paramStr = "AssignID=${param.stockId};" +
                        "DTRange=${param.fetchCount};" +
                        "DTOrder=1;" +
                        "MajorTable=M527;" +
                        "MTPeriod=3;" +
                        "DTMode=0;",
                "",
                "",
                0L
            ).getOrThrow()
            val title = result.title
            val data = result.data
            // A missing or empty header list or row list gives an empty list, not an error.
            return@withContext if (title.isNullOrEmpty() || data.isNullOrEmpty()) {
                emptyList()
            } else {
                // Each kept column at index i becomes one series whose items hold element i of
                // every row, with null where a row is null or too short. For example, headers [id
                // column, A, B] with rows [[s,1,2],[s,3]] give A=[1,3] and B=[2,null].
                title
                    .mapIndexedNotNull { index, s ->
                        // The stock id and name columns are not data series
                        if (s == "股票代號" || s == "股票名稱") {
                            null
                        } else {
                            Dtno10829253(
                                title = s,
                                items = data.map { list ->
                                    return@map list?.getOrNull(index)
                                }
                            )
                        }
                    }
            }
        }
    }

    override suspend fun getDataFromCache(param: Dtno10829253Request, cacheKey: String): List<Dtno10829253>? {
        // Nothing cached, an empty list, or a first series shorter than fetchCount all return
        // null. Otherwise every series is cut to its first fetchCount items. For example, 30
        // cached items serve fetchCount 20 but miss for 40.
        val cachedData = getCachedData(cacheKey) ?: return null
        return cachedData
            .firstOrNull()
            ?.items
            ?.takeIf { it.size >= param.fetchCount }
            ?.run {
                cachedData
                    .map {
                        it.copy(
                            items = it.items.take(param.fetchCount)
                        )
                    }
            }
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno10829253>) {
        // The ListOf element token must match the one getCachedData reads with.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno10829253::class.java))
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno10829253>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno10829253::class.java))
    }
}

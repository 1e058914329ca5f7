/*
 * Fetches DTNO 10840761 table data for one stock and regroups it into one record per column,
 * keeping results in an expiring cache keyed by stock id. getData comes from
 * CoroutineBaseRepository, since this class does not define it. The class fills that base class's
 * fetch, cache-read, cache-key and cache-write hooks. getDataFromCache reuses a cached list only
 * when it holds at least fetchCount rows, and trims every column to that count.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno10840761

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10840761.data.Dtno10840761
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10840761.data.Dtno10840761Request
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import kotlinx.coroutines.withContext

class Dtno10840761RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : CoroutineBaseRepository<Dtno10840761Request, List<Dtno10840761>>(),
    Dtno10840761Repository {


    override suspend fun getDataFromService(param: Dtno10840761Request): List<Dtno10840761> {
        return withContext(dispatcherProvider.compute()) {
            // Dtno server API
            val dtnoData = dtnoRemoteDataSource.getDtno(
                10840761L, // DTNO
                "AssignID=${param.stockId};DTRange=${param.fetchCount};DTOrder=1;MajorTable=M540;MTPeriod=3;DTMode=0;",
                "", // 起始日
                "", // 結束日
                0L
            ).getOrThrow()
            val title = dtnoData.title
            val data = dtnoData.data
            // A missing or empty heading or body gives an empty list, not an error.
            if (title.isNullOrEmpty() || data.isNullOrEmpty()) {
                return@withContext emptyList()
            }
            val result = mutableListOf<Dtno10840761>()
            // 略過股票代號與股票名稱欄位
            title.forEachIndexed { index, s ->
                if (s != "\u80a1\u7968\u4ee3\u865f" && s != "\u80a1\u7968\u540d\u7a31") {
                    result.add(
                        Dtno10840761(
                            title = s,
                            items = data.map {
                                // A null row, or one shorter than the title list, yields null
                                // here, so each items list keeps one slot per row.
                                it?.getOrNull(index)
                            }
                        )
                    )
                }
            }
            result
        }
    }

    override suspend fun getDataFromCache(
        param: Dtno10840761Request,
        cacheKey: String
    ): List<Dtno10840761>? {
        val cachedData = getCachedData(cacheKey) ?: return null
        // Every record was mapped over the same rows, so the first record's size is the cached row
        // count.
        val checkItems = cachedData.firstOrNull()?.items ?: return null
        // The key ignores fetchCount, so a request for 20 rows against 10 cached rows misses and
        // falls back to the server.
        val cachedDataLessThanRequest = checkItems.size < param.fetchCount
        if (cachedDataLessThanRequest) return null
        // 建立新物件, 避免直接修改快取本體
        return cachedData
            .map {
                // With 30 cached rows and fetchCount 20, each column keeps its first 20 values.
                it.copy(items = it.items.take(param.fetchCount))
            }
    }

    override fun getCacheKey(param: Dtno10840761Request): String {
        // Only stockId goes into the key, so requests with different fetchCount values share one
        // entry.
        return CacheKeyCollection.DTNO_10840761.getCacheKey(param.stockId)
    }

    override suspend fun setCacheData(
        cacheKey: String,
        data: List<Dtno10840761>
    ) {
        // ListOf passes the element class, so the stored list can be read back as the same list
        // type.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno10840761::class.java)
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno10840761>? {
        // Returns null when nothing is stored under the key.
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno10840761::class.java)
        )
    }
}

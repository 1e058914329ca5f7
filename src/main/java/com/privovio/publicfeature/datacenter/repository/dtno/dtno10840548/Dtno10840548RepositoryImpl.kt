/*
 * Loads table 10840548 for a stock from the remote DTNO source, turns its row-based response into
 * one Dtno10840548 per column, and caches that list under a key built from the stock id. The
 * overrides are hooks for CoroutineBaseRepository, and a cached list serves a request only if it
 * has at least fetchCount rows.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno10840548

import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10840548.data.Dtno10840548
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10840548.data.Dtno10840548Request
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository

import kotlinx.coroutines.withContext

class Dtno10840548RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno10840548Request, List<Dtno10840548>>(), Dtno10840548Repository {


    override suspend fun getDataFromService(param: Dtno10840548Request): List<Dtno10840548> {
        return withContext(dispatcherProvider.compute()) {
            val assignId = param.stockId
            val dtRange = param.fetchCount
            // Only AssignID and DTRange vary: stockId "2330" with fetchCount 8 gives
            // "AssignID=2330;DTRange=8;" followed by the fixed parameters.
            val value =
                "AssignID=${assignId};DTRange=${dtRange};DTOrder=1;MajorTable=M527;MTPeriod=3;DTMode=0;"
            // getOrThrow rethrows a failed remote call, whereas a missing title or missing data
            // only yields an empty list.
            val data: DtnoData = dtnoRemoteDataSource.getDtno(10840548L, value).getOrThrow()
            val title = data.title
            val datas = data.data
            if (title.isNullOrEmpty() || datas.isNullOrEmpty()) {
                return@withContext emptyList<Dtno10840548>()
            }

            title
                .mapIndexedNotNull { index, s ->
                    if (s == "股票代號" || s == "股票名稱") {
                        return@mapIndexedNotNull null
                    }

                    // One value per row; rows without this column give null
                    val values = datas.map { item ->
                        item?.getOrNull(index)
                    }
                    Dtno10840548(
                        s,
                        values
                    )
                }
        }
    }

    override suspend fun getDataFromCache(
        param: Dtno10840548Request,
        cacheKey: String
    ): List<Dtno10840548>? {
        val cacheData = getCachedData(cacheKey) as List<Dtno10840548>? ?: return null
        // The row count is read from the first column only, on the basis that all columns were
        // built from the same rows.
        val firstData = cacheData.firstOrNull() ?: return null
        val values = firstData.items ?: return null
        val valuesCount = values.size
        // For example, with 12 cached rows, fetchCount 8 gives each column's first 8 values, while
        // fetchCount 20 gives null, which counts as a cache miss.
        return if (valuesCount < param.fetchCount) {
            null
        } else {
            cacheData.map { dto ->
                dto.copy(items = dto.items?.take(param.fetchCount))
            }
        }
    }

    override fun getCacheKey(
        param: Dtno10840548Request
    ): String {
        // The key ignores fetchCount, which is why getDataFromCache checks the cached row count.
        return CacheKeyCollection.DTNO_10840548.getCacheKey(param.stockId)
    }

    override suspend fun setCacheData(
        cacheKey: String,
        data: List<Dtno10840548>
    ) {
        // ListOf names the element type of the stored list, and getCachedData passes the same one
        // to read it back.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno10840548::class.java))
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno10840548>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno10840548::class.java))
    }
}

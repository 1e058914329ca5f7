/*
 * Loads dtno 10841261 data for one stock and reshapes it into columns. The class fills in the
 * hooks that CoroutineBaseRepository calls: cache key, cache read, remote fetch and cache write.
 * The remote response arrives as title headers plus rows, and getDataFromService turns it into one
 * Dtno10841261 per header holding that column's value from every row. Cache reads are used only
 * when the stored columns hold enough items, and the result is cut to the requested count.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno10841261

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10841261.data.Dtno10841261
import com.privovio.publicfeature.datacenter.repository.dtno.dtno10841261.data.Dtno10841261Request
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import kotlinx.coroutines.withContext

class Dtno10841261RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno10841261Request, List<Dtno10841261>>(),
    Dtno10841261Repository {

    override fun getCacheKey(param: Dtno10841261Request): String {
        // The key uses only stockId, not fetchCount, so one entry serves requests of any size and
        // getDataFromCache checks the count.
        return CacheKeyCollection.DTNO_10841261.getCacheKey(param.stockId)
    }

    override suspend fun getDataFromCache(
        param: Dtno10841261Request,
        cacheKey: String
    ): List<Dtno10841261>? {
        val result = (getCachedData(cacheKey) as List<Dtno10841261>?)
            ?.takeIf {
                // Only the first column's size is checked. An empty list or null gives false, and
                // the cache is treated as a miss.
                it.firstOrNull()?.items?.size?.let { size ->
                    size >= param.fetchCount
                } ?: false
            }
        // Example: 20 cached items and fetchCount 10 gives the first 10 of each column; fetchCount
        // 30 gives null.
        return result?.map {
            it.copy(items = it.items.take(param.fetchCount))
        }
    }

    override suspend fun getDataFromService(param: Dtno10841261Request): List<Dtno10841261> {
        return withContext(dispatcherProvider.compute()) {
            // getOrThrow rethrows a remote failure out of withContext instead of returning an
            // empty list.
            val rawData = dtnoRemoteDataSource.getDtno(
                10841261,
                "AssignID=${param.stockId};DTRange=${param.fetchCount};DTOrder=1;MajorTable=M525;MTPeriod=3;DTMode=0;",
                "",
                "",
                0L
            ).getOrThrow()
            val titles = rawData.title
            val items = rawData.data
            // Missing or empty headers or rows give an empty list rather than an error.
            if (titles.isNullOrEmpty() || items.isNullOrEmpty()) return@withContext emptyList()
            val result = mutableListOf<Dtno10841261>()
            for (columnIndex in titles.indices) {
                val title = titles[columnIndex]
                // The stock-code and stock-name columns are skipped.
                when (title) {
                    "股票代號", "股票名稱" -> continue
                    else -> Unit
                }
                val rowData = mutableListOf<String?>()
                // A null or short row adds null, so every column list has one entry per row; for
                // example, rows a, null, c give [a, null, c].
                items.forEach { rowItems ->
                    rowData += rowItems?.getOrNull(columnIndex)
                }
                result += Dtno10841261(
                    title = title,
                    items = rowData
                )
            }
            result
        }
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno10841261>) {
        // The ListOf element type lets getExpirable rebuild the list with the same type on read.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno10841261::class.java)
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno10841261>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno10841261::class.java))
    }
}

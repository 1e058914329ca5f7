/*
 * Fetches DTNO 21475628 rows from the remote data source, parses them with Gson and keeps only
 * rows that have both a stock ID and a non-blank yield rate. It plugs into the base repository
 * through four hooks: the service fetch, a fixed cache key, and typed cache reads and writes.
 * Cached lists expire after one hour.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno21475628

import com.privovio.backend2.base.extension.toListOfType
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno21475628.data.Dtno21475628
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno21475628Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

class Dtno21475628RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
) : Dtno21475628Repository,
    CoroutineNoArgumentBaseRepository<List<Dtno21475628>>() {

    override suspend fun getDataFromService(): List<Dtno21475628> = withContext(dispatcherProvider.compute()) {
        // Fixed mode and filter strings go with the number, and getOrThrow turns a failed fetch
        // into a thrown exception rather than an empty list.
        val response = dtnoRemoteDataSource.getDtno(
            dtno = 21475628L,
            "SPMode=2;DTMode=0;",
            "A039-5|指數型股票基金|A040|所屬ID='5';1|所有上市股|A058|上市上櫃='1';2|所有上櫃股|A058|上市上櫃='2';",
        ).getOrThrow()
        // If parsing gives null, the trailing orEmpty makes the result an empty list.
        response.toListOfType<Dtno21475628Response>(gson)
            ?.mapNotNull {
                val stockId = it.stockId
                // Blank text such as "" or "  " counts as missing, so that row is dropped.
                val yieldRate = it.yieldRate?.takeIf { it.isNotBlank() }
                // A missing name does not drop the row; it becomes an empty string instead.
                if (stockId != null && yieldRate != null) {
                    Dtno21475628(
                        stockId = stockId,
                        stockName = it.stockName.orEmpty(),
                        yieldRate = yieldRate,
                    )
                } else {
                    null
                }
            }.orEmpty()
    }

    override fun getCacheKey(): String =
        CacheKeyCollection.DTNO_21475628.getCacheKey()

    /**
     * Reads with the same ListOf element type that setCacheData writes with, so stored lists come
     * back as Dtno21475628.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno21475628>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno21475628::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno21475628>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno21475628::class.java), 1L, TimeUnit.HOURS)
    }
}

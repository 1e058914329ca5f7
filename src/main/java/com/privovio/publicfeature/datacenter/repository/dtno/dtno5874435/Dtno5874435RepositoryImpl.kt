/*
 * Implements that lookup on CoroutineBaseRepository by supplying four hooks: a remote fetch, a
 * cache key, a cache write and a cache read. The fetch builds a semicolon-separated parameter
 * string for the stock, asks DtnoRemoteDataSource for DTNO 5874435 and parses the rows on the
 * compute dispatcher. Cached results are kept in CacheSource under a per-stock key and expire
 * after ten minutes.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno5874435

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5874435.data.Dtno5874435
import com.privovio.publicfeature.datacenter.repository.dtno.dtno5874435.data.Dtno5874435Request
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

class Dtno5874435RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno5874435Request, Dtno5874435>(), Dtno5874435Repository {

    companion object {
        private const val DTNO: Long = 5874435
        private const val FETCH_COUNT = 120

        /**
         * 除 FETCH_COUNT 外多取的筆數
         */
        private const val MONTHLY_CHANGE_OFFSET = 20
    }


    override suspend fun getDataFromService(param: Dtno5874435Request): Dtno5874435 {
        return withContext(dispatcherProvider.compute()) {
            val dtnoOutput = buildString {
                append("AssignID=${param.stockId};")
                append("MTPeriod=0;")
                append("DTMode=0;")
                // Asks for 140 rows (120 + 20), while parse below is given 120, so 20 rows beyond
                // the kept count are available to it.
                append("DTRange=${FETCH_COUNT + MONTHLY_CHANGE_OFFSET};")
                append("DTOrder=1;")
                append("MajorTable=M059;")
            }
            // getOrThrow rethrows a failed remote call, so errors leave this method as exceptions
            // instead of a partial result.
            val dtnoData = dtnoRemoteDataSource.getDtno(
                dtno = DTNO,
                dtnoOutput
            ).getOrThrow()

            Dtno5874435.parse(param.stockId, dtnoData, FETCH_COUNT)
        }
    }

    /**
     * Only stockId goes into the key, so every request for the same stock shares one cache entry.
     */
    override fun getCacheKey(param: Dtno5874435Request): String {
        return CacheKeyCollection.DTNO_5874435.getCacheKey(param.stockId)
    }

    /**
     * Entries expire ten minutes after they are written.
     */
    override suspend fun setCacheData(cacheKey: String, data: Dtno5874435) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            lastPeriod = 10,
            timeUnit = TimeUnit.MINUTES
        )
    }

    override suspend fun getCachedData(cacheKey: String): Dtno5874435? {
        return cacheSource.getExpirable<Dtno5874435>(cacheKey)
    }
}

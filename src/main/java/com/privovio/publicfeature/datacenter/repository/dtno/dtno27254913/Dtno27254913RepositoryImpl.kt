/*
 * Supplies the remote-fetch and cache hooks of a CoroutineBaseRepository for one stock. The fetch
 * builds a query string from the stock id and requests FETCH_COUNT plus MONTHLY_CHANGE_OFFSET rows
 * on the compute dispatcher. It then parses those rows. The cache hooks store and read the parsed
 * result under a per-stock key with a ten-minute expiry.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27254913

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27254913.data.Dtno27254913
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27254913.data.Dtno27254913Request
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext

internal class Dtno27254913RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno27254913Request, Dtno27254913>(),
    Dtno27254913Repository {

    companion object {
        private const val FETCH_COUNT = 120

        /**
         * Added to FETCH_COUNT to size the request: 120 + 20 gives DTRange=140 rows.
         */
        private const val MONTHLY_CHANGE_OFFSET = 20
    }


    override suspend fun getDataFromService(param: Dtno27254913Request): Dtno27254913 {
        return withContext(dispatcherProvider.compute()) {
            // fixParam starts with ';', so plain concatenation separates it from this AssignID
            // pair.
            val assignID = "AssignID=${param.stockId}"
            // Fetches extra rows beyond FETCH_COUNT so monthly changes can be computed
            val fixParam = ";MTPeriod=0;DTMode=0;DTRange=${FETCH_COUNT + MONTHLY_CHANGE_OFFSET};DTOrder=1;MajorTable=M059;"
            // getOrThrow turns a failed remote call into an exception thrown out of withContext,
            // so parsing runs only on successful data.
            val rawData = dtnoRemoteDataSource.getDtno(
                dtno = 27254913,
                "$assignID$fixParam"
            ).getOrThrow()
            // Parse gets the full raw result but only fetchCount 120, the number of rows requested
            // before the offset was added.
            Dtno27254913.parse(
                stockId = param.stockId,
                dtnoData = rawData,
                fetchCount = FETCH_COUNT
            )
        }
    }

    override fun getCacheKey(param: Dtno27254913Request): String {
        return CacheKeyCollection.DTNO_27254913.getCacheKey(param.stockId)
    }

    override suspend fun setCacheData(cacheKey: String, data: Dtno27254913) {
        // Stored entries are typed as Dtno27254913 and lapse ten minutes after being put.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = Dtno27254913::class.java,
            lastPeriod = 10,
            timeUnit = TimeUnit.MINUTES
        )
    }

    override suspend fun getCachedData(cacheKey: String): Dtno27254913? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = Dtno27254913::class.java
        )
    }
}

/*
 * Fetches a stock's rows from the remote dtno source and turns them into domain rows, using a
 * cache keyed by stock id and data count. CoroutineBaseRepository calls these overrides:
 * getCacheKey builds the key, getCachedData and setCacheData read and write the expirable cache,
 * and getDataFromService does the network call. The service call builds a query string, parses the
 * Gson reply into responses, then keeps only rows whose date parses.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26868579

import com.privovio.backend2.base.extension.toListOfType
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26868579.data.Dtno26868579
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26868579.data.Dtno26868579Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno26868579Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * dispatcherProvider defaults to DefaultDispatcherProvider, and another provider can be passed in
 * to control where the IO work runs.
 */
internal class Dtno26868579RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno26868579Request, List<Dtno26868579>>(), Dtno26868579Repository {

    /**
     * A failed remote call is rethrown by getOrThrow rather than returned as an empty list. A null
     * parse result becomes an empty list through orEmpty.
     */
    protected override suspend fun getDataFromService(param: Dtno26868579Request): List<Dtno26868579> {
        // Both the network request and the row parsing run on the IO dispatcher.
        return withContext(dispatcherProvider.io()) {
            //準備好查詢的參數
            val queryMemo =
                "AssignID=${param.stockId};DTMode=0;DTRange=${param.dataCount};DTOrder=1;MajorTable=M533;MTPeriod=4;"

            //查詢Dtno
            val dtnoData =
                dtnoRemoteDataSource.getDtno(dtno = 26868579, queryMemo).getOrThrow()

            //Reflect response
            val responses = dtnoData.toListOfType<Dtno26868579Response>(gson).orEmpty()

            //Convert To Domain Model.
            responses.mapNotNull { response ->
                val date = response.date?.tryToParseToTaiwanTime("yyyy")
                // Rows with a missing date, or a date that fails the "yyyy" pattern, are dropped,
                // so the list can be shorter than dataCount.
                if (response.date == null || date == null) return@mapNotNull null

                Dtno26868579(
                    date,
                    response.eps?.toDoubleOrNull(),
                    response.accumulatedEps?.toDoubleOrNull(),
                    response.nonoperatingProfitRatio?.toDoubleOrNull(),
                    response.nonoperatingIncome?.toLongOrNull(),
                    response.netProfitBeforeTax?.toLongOrNull(),
                    response.closedPrice?.toDoubleOrNull()
                )
            }
        }
    }

    /**
     * The key uses stockId and dataCount, so requests with different dataCount values keep
     * separate cache entries.
     */
    protected override fun getCacheKey(param: Dtno26868579Request): String {
        // With dataCount 5 the key is the collection key for the stock id followed by "_5".
        return "${CacheKeyCollection.DTNO_26868579.getCacheKey(param.stockId)}_${param.dataCount}"
    }

    /**
     * ListOf passes the element class because the List type argument is erased at runtime. It must
     * match the ListOf used when the data is stored.
     */
    protected override suspend fun getCachedData(cacheKey: String): List<Dtno26868579>? {
        return cacheSource.getExpirable<List<Dtno26868579>>(
            cacheKey,
            ListOf(Dtno26868579::class.java)
        )
    }

    /**
     * This writes the entry under the same key and ListOf element type that getCachedData reads
     * back.
     */
    protected suspend override fun setCacheData(cacheKey: String, data: List<Dtno26868579>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno26868579::class.java))
    }
}

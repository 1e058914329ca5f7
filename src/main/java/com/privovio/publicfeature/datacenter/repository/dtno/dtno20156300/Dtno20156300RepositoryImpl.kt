/*
 * Loads a per-stock series of dated dif, macd and difMacd values. It builds a condition string
 * from the request, fetches it from the remote data source under a fixed numeric id, and parses
 * the rows on the compute dispatcher. Cache entries are keyed by stock id alone and stored as
 * expirable lists of Dtno20156300. A cached list is cut to the requested count.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno20156300

import com.privovio.backend2.base.extension.toListOfType
import com.privovio.backend2.base.extension.titleIndexMapping
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno20156300.data.Dtno20156300
import com.privovio.publicfeature.datacenter.repository.dtno.dtno20156300.data.Dtno20156300Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno20156300Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/** MACD */
class Dtno20156300RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : Dtno20156300Repository, CoroutineBaseRepository<Dtno20156300Request, List<Dtno20156300>>() {

    /**
     * A failed remote call rethrows through getOrThrow, so the caller sees the exception rather
     * than an empty list.
     */
    override suspend fun getDataFromService(param: Dtno20156300Request): List<Dtno20156300> =
        withContext(dispatcherProvider.compute()) {
            // Only AssignID and DTRange come from the request; the other keys are the same for
            // every call.
            val condition =
                "AssignID=${param.stockId};DTMode=0;DTRange=${param.fetchCount};DTOrder=1;MajorTable=M376;MTPeriod=5;MTDurationOP=2;"
            val response = dtnoRemoteDataSource.getDtno(
                DTNO_20156300,
                condition
            ).getOrThrow()
            val titleIndexMapping = response.titleIndexMapping

            // A null parse result becomes an empty list, so a response with no rows yields no
            // data.
            val data = response.toListOfType<Dtno20156300Response>(gson).orEmpty()
                .mapNotNull { entity ->
                    val dateTime = entity.date?.tryToParseToTaiwanTime(TIME_FORMAT)
                        ?: return@mapNotNull null
                    // Rows with a missing or unparseable date were dropped above, but a
                    // non-numeric value such as dif "abc" keeps the row with dif as NaN.
                    Dtno20156300(
                        date = dateTime,
                        dif = entity.dif?.toDoubleOrNull() ?: Double.NaN,
                        macd = entity.macd?.toDoubleOrNull() ?: Double.NaN,
                        difMacd = entity.difMacd?.toDoubleOrNull() ?: Double.NaN
                    )
                }

            data
        }

    // Cached data is only usable when it holds at least the requested count.
    override suspend fun getDataFromCache(
        param: Dtno20156300Request,
        cacheKey: String
    ): List<Dtno20156300>? =
        super.getDataFromCache(param, cacheKey)
            ?.takeIf { it.size >= param.fetchCount }
            ?.take(param.fetchCount)

    /**
     * The key ignores fetchCount, so requests for 30 and 60 rows of one stock share an entry;
     * hence the length check and trim on cache reads.
     */
    override fun getCacheKey(param: Dtno20156300Request): String = CacheKeyCollection
        .DTNO_20156300
        .getCacheKey(param.stockId)

    override suspend fun getCachedData(cacheKey: String): List<Dtno20156300>? =
        cacheSource.getExpirable(cacheKey, ListOf(Dtno20156300::class.java))

    /**
     * Uses the same ListOf type token as getCachedData, so stored lists read back as Dtno20156300.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<Dtno20156300>) =
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno20156300::class.java))

    companion object {
        private const val DTNO_20156300 = 20156300L
        // A date must be an eight-digit year-month-day string, or its row is dropped.
        private const val TIME_FORMAT = "yyyyMMdd"
    }

}

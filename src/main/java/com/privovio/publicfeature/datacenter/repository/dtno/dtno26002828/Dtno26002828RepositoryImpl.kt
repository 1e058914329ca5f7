/*
 * Fetches one stock's remote data set number 26002828, converts its rows into Dtno26002828
 * objects, and keeps the result in an expiring cache. getDataFromService builds a query string
 * from the request, calls the remote data source on the compute dispatcher, parses the JSON rows,
 * and turns each row into a dated record of doubles. Cache entries are keyed only by stock id and
 * live for one day. getDataFromCache serves a cached list only when it holds at least the
 * requested number of rows.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26002828

import com.privovio.backend2.base.extension.toListOfType
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26002828.data.Dtno26002828
import com.privovio.publicfeature.datacenter.repository.dtno.dtno26002828.data.Dtno26002828Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno26002828Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

internal class Dtno26002828RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno26002828Request, List<Dtno26002828>>(), Dtno26002828Repository {

    /**
     * A failed remote call is rethrown by getOrThrow, so errors reach the caller instead of
     * turning into an empty list.
     */
    override suspend fun getDataFromService(param: Dtno26002828Request): List<Dtno26002828> =
        withContext(dispatcherProvider.compute()) {
            // Only stockId and fetchCount vary per request; every other key=value pair is fixed,
            // and each pair ends with a semicolon.
            val dtnoValueString =
                "AssignID=${param.stockId};DTMode=0;DTRange=${param.fetchCount};DTOrder=1;MajorTable=M533;MTPeriod=4;"

            val dtno = dtnoRemoteDataSource.getDtno(
                dtno = 26002828,
                dtnoValueString
            ).getOrThrow()

            // A null parse result becomes an empty list, so an empty response yields an empty
            // result rather than an error.
            val dtnoElements = dtno.toListOfType<Dtno26002828Response>(
                gson = gson
            ).orEmpty()

            // 轉換資料型別
            val result = dtnoElements.mapNotNull { dtnoItem ->
                val timeString = dtnoItem.yearPeriod
                // The year is parsed with the "yyyy" pattern; a value that cannot be parsed gives
                // null.
                val time = timeString?.tryToParseToTaiwanTime("yyyy")

                // Rows with a missing or unparseable year are dropped, so the result can be
                // shorter than fetchCount.
                if (timeString != null && time != null) {
                    // Each numeric field falls back to NaN when it is absent or not a number, e.g.
                    // "12.5" gives 12.5 while "-" or null gives NaN.
                    Dtno26002828(
                        date = time,
                        totalAssets = dtnoItem.totalAssets?.toDoubleOrNull() ?: Double.NaN,
                        currentAssets = dtnoItem.currentAssets?.toDoubleOrNull() ?: Double.NaN,
                        cashEquivalent = dtnoItem.cashEquivalent?.toDoubleOrNull() ?: Double.NaN,
                        shortInvestment = dtnoItem.shortInvestment?.toDoubleOrNull()
                            ?: Double.NaN,
                        accountReceivableBill = dtnoItem.accountReceivableBill?.toDoubleOrNull()
                            ?: Double.NaN,
                        inventory = dtnoItem.inventory?.toDoubleOrNull() ?: Double.NaN,
                        otherCurrentAssets = dtnoItem.otherCurrentAssets?.toDoubleOrNull()
                            ?: Double.NaN,
                        noncurrentAssets = dtnoItem.noncurrentAssets?.toDoubleOrNull()
                            ?: Double.NaN,
                        totalLiability = dtnoItem.totalLiability?.toDoubleOrNull() ?: Double.NaN,
                        currentLiability = dtnoItem.currentLiability?.toDoubleOrNull()
                            ?: Double.NaN,
                        noncurrentLiability = dtnoItem.noncurrentLiability?.toDoubleOrNull()
                            ?: Double.NaN,
                        totalEquity = dtnoItem.totalEquity?.toDoubleOrNull() ?: Double.NaN,
                        shareCapital = dtnoItem.shareCapital?.toDoubleOrNull() ?: Double.NaN,
                        capitalReserve = dtnoItem.capitalReserve?.toDoubleOrNull() ?: Double.NaN,
                        retainedSurplus = dtnoItem.retainedSurplus?.toDoubleOrNull()
                            ?: Double.NaN,
                        netValuePerShare = dtnoItem.netValuePerShare?.toDoubleOrNull()
                            ?: Double.NaN
                    )
                } else {
                    null
                }
            }

            result
        }

    override suspend fun getDataFromCache(
        param: Dtno26002828Request,
        cacheKey: String
    ): List<Dtno26002828>? {
        // The cache key ignores fetchCount, so a smaller cached list must be rejected: with
        // fetchCount 8, a cached list of 5 returns null, while a list of 10 returns its first 8.
        return super.getDataFromCache(param, cacheKey)?.let { cachedQuarterlyData ->
            if (cachedQuarterlyData.size < param.fetchCount) {
                // This return leaves getDataFromCache itself with null, not just the let block.
                return null
            }

            return cachedQuarterlyData.take(param.fetchCount)
        }
    }

    /**
     * Requests for the same stock share one entry whatever their fetchCount.
     */
    override fun getCacheKey(param: Dtno26002828Request): String {
        return CacheKeyCollection.DTNO_26002828.getCacheKey(param.stockId)
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno26002828>? {
        // ListOf carries the element class so the cache can rebuild a typed list.
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno26002828::class.java)
        )
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno26002828>) {
        // Stored lists expire one day after being written.
        cacheSource.putExpirable(
            key = cacheKey,
            type = ListOf(Dtno26002828::class.java),
            data = data,
            lastPeriod = 1,
            timeUnit = TimeUnit.DAYS
        )
    }
}

/*
 * Fetches the ETF-holding watch list from the remote dtno source, turns each raw response row into
 * a typed Dtno112580461, and hands the list to an expirable cache. It extends
 * CoroutineNoArgumentBaseRepository and fills in its hooks: getDataFromService does the remote
 * load, getCacheKey supplies the key, and getCachedData and setCacheData read and write the cache.
 * Remote failures leave getDataFromService as thrown exceptions, not as empty lists.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno112580461

import com.privovio.backend2.base.extension.toListOfType
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno112580461.data.Dtno112580461
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno112580461Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import kotlinx.coroutines.withContext

/**
 * dispatcherProvider defaults to DefaultDispatcherProvider; passing another provider changes only
 * the dispatcher that the remote call and the mapping run on.
 */
class Dtno112580461RepositoryImpl(private val dtnoRemoteDataSource: DtnoRemoteDataSource,
                                  private val gson: Gson,
                                  private val cacheSource: CacheSource,
                                  private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider) :
    Dtno112580461Repository,
    CoroutineNoArgumentBaseRepository<List<Dtno112580461>>(){

    companion object {
        /**
         * Format of the raw date field: a four-digit year, a two-digit month and a two-digit day,
         * with no separators.
         */
        private const val DATE_PATTERN = "yyyyMMdd"
    }

    override suspend fun getDataFromService(): List<Dtno112580461> {
        // Both the remote call and the row mapping run on the compute dispatcher, not on the
        // caller's context.
        return withContext(dispatcherProvider.compute()) {
            // The dtno id and the option string are passed to the source as they stand; getOrThrow
            // rethrows a failed Result, so no rows are mapped after a failed call.
            val dtnoData =
                dtnoRemoteDataSource.getDtno(dtno = 112580461L,
                                             "OrderFlds=18|D,11|D;SPMode=0;HideDTField=0;DTMode=0;").getOrThrow()
            // A null parse result becomes an empty list, so the method then returns an empty list
            // rather than failing.
            val dtnoResponses = dtnoData.toListOfType<Dtno112580461Response>(gson).orEmpty()
            val response = dtnoResponses.mapNotNull {
                // A row without a stock id is dropped entirely; every other field is allowed to
                // stay null.
                val stockId = it.stockId ?: return@mapNotNull null
                Dtno112580461(
                    stockId = stockId,
                    stockName = it.stockName,
                    date = it.date?.tryToParseToTaiwanTime(DATE_PATTERN),
                    last5DaysChangePercent = it.last5DaysChangePercent?.toDoubleOrNull(),
                    attentionStockFlag = it.attentionStockFlag,
                    dispositionStockFlag = it.dispositionStockFlag,
                    etfHoldingCount = it.etfHoldingCount?.toIntOrNull(),
                    etfTotalMarketValuePercent = it.etfTotalMarketValuePercent?.toDoubleOrNull(),
                    activeEtfHoldingCount = it.activeEtfHoldingCount?.toIntOrNull(),
                    activeEtfTotalMarketValuePercent = it.activeEtfTotalMarketValuePercent?.toDoubleOrNull(),
                    passiveEtfHoldingCount = it.passiveEtfHoldingCount?.toIntOrNull(),
                    passiveEtfTotalHoldingPercent = it.passiveEtfTotalHoldingPercent?.toDoubleOrNull(),
                    totalMarketValue = it.totalMarketValue?.toDoubleOrNull(),
                    etfHoldingMarketValue = it.etfHoldingMarketValue?.toDoubleOrNull(),
                    activeEtfHoldingMarketValue = it.activeEtfHoldingMarketValue?.toDoubleOrNull(),
                    passiveEtfHoldingMarketValue = it.passiveEtfHoldingMarketValue?.toDoubleOrNull()
                )
            }
            response
        }
    }

    override fun getCacheKey() = CacheKeyCollection.DTNO_112580461.getCacheKey()

    /**
     * Reads with the same ListOf element type that setCacheData writes with, so a cached list
     * comes back as Dtno112580461 items.
     */
    override suspend fun getCachedData(cacheKey: String) = cacheSource.getExpirable<List<Dtno112580461>>(cacheKey, ListOf(Dtno112580461::class.java))

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno112580461>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno112580461::class.java))
    }
}

/*
 * Loads rows for a set of stock ids from the remote DTNO source with query 94094007, maps each
 * response row into Dtno94094007, and keeps the lists in an expiring cache keyed by those ids. The
 * class fills in the CoroutineBaseRepository hooks for the remote load, the cache key, and cache
 * writes and reads. Current and previous fields are converted the same way.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno94094007

import com.privovio.backend2.base.extension.toListOfType
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno94094007.data.Dtno94094007
import com.privovio.publicfeature.datacenter.repository.dtno.dtno94094007.data.Dtno94094007Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno94094007Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext

/**
 * dispatcherProvider defaults to DefaultDispatcherProvider, so a caller can pass another provider
 * to choose where the mapping runs.
 */
internal class Dtno94094007RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno94094007Request, List<Dtno94094007>>(), Dtno94094007Repository {

    override suspend fun getDataFromService(
        param: Dtno94094007Request
    ): List<Dtno94094007> = withContext(dispatcherProvider.compute()) {
        // Ids are joined with semicolons, so ids A and B become "A;B". getOrThrow rethrows a
        // failed fetch, which ends this call with that error before any row is mapped.
        val dtnoData = dtnoRemoteDataSource.getDtno(
            94094007,
            "SPMode=1;HideDTField=0;DTMode=0;",
            param.stockIds.joinToString(";")
        ).getOrThrow()
        // A missing list becomes empty. Rows whose map lambda returns null are dropped by
        // filterNotNull, and the remaining rows keep their order.
        dtnoData.toListOfType<Dtno94094007Response>(gson = gson).orEmpty().map {
            Dtno94094007(
                // rows without a stock id are skipped
                stockId = it.stockId ?: return@map null,
                stockName = it.stockName,
                type = Dtno94094007.DividendType.valueOf(it.reason),
                declarationDate = it.declarationDate?.tryToParseToTaiwanTime(DATE_PATTERN),
                exDividendDate = it.exDividendDate?.tryToParseToTaiwanTime(DATE_PATTERN),
                paymentDate = it.paymentDate?.tryToParseToTaiwanTime(DATE_PATTERN),
                retainedDistribution = it.retainedDistribution?.toDoubleOrNull(),
                capitalReserveDistribution = it.capitalReserveDistribution?.toDoubleOrNull(),
                previousType = Dtno94094007.DividendType.valueOf(it.reason1),
                previousDeclarationDate = it.declarationDate1?.tryToParseToTaiwanTime(DATE_PATTERN),
                previousExDividendDate = it.exDividendDate1?.tryToParseToTaiwanTime(DATE_PATTERN),
                previousPaymentDate = it.paymentDate1?.tryToParseToTaiwanTime(DATE_PATTERN),
                previousRetainedDistribution = it.retainedDistribution1?.toDoubleOrNull(),
                previousCapitalReserveDistribution = it.capitalReserveDistribution1?.toDoubleOrNull(),
                parValue = it.parValue?.toDoubleOrNull()
            )
        }.filterNotNull()
    }

    override fun getCacheKey(param: Dtno94094007Request): String {
        // The key comes from the request's stock ids, joined the same way as in the remote call,
        // so only requests for the same stock ids share one cache entry.
        return CacheKeyCollection.DTNO_94094007.getCacheKey(param.stockIds.joinToString(";"))
    }

    /**
     * Stores the list under the key with a lifetime of one hour. ListOf carries the element class
     * so the list can be read back with its type.
     */
    override suspend fun setCacheData(
        cacheKey: String,
        data: List<Dtno94094007>
    ) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno94094007::class.java),
            lastPeriod = 1,
            timeUnit = TimeUnit.HOURS
        )
    }

    /**
     * Reads with the same ListOf type that setCacheData writes with, so a stored list comes back
     * as Dtno94094007 elements. The return type allows null, so callers must handle a missing
     * entry.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno94094007>? {
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(Dtno94094007::class.java)
        )
    }

    companion object {
        /**
         * This eight-digit year, month and day pattern is shared by all six date fields, current
         * and previous.
         */
        private const val DATE_PATTERN = "yyyyMMdd"
    }
}

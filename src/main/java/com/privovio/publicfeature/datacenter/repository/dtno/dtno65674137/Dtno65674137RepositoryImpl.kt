/*
 * Fetches one numbered dataset from the remote data source on the IO dispatcher and parses the
 * response with Gson into response objects. It then maps each response object to a domain row. It
 * overrides the base repository's hooks for the service call, the cache key, and cache reads and
 * writes. Reads and writes go through the expirable cache under one fixed key.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno65674137

import com.privovio.backend2.base.extension.toListOfType
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno65674137.data.Dtno65674137
import com.privovio.publicfeature.datacenter.repository.dtno.dtno65674137.data.Dtno65674137Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno65674137Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import kotlinx.coroutines.withContext

class Dtno65674137RepositoryImpl constructor(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
): CoroutineBaseRepository<Dtno65674137Request, List<Dtno65674137>>(), Dtno65674137Repository {

    override suspend fun getDataFromService(param: Dtno65674137Request): List<Dtno65674137> {
        return withContext(dispatcherProvider.io()) {
            // These four values are interpolated into the semicolon-separated option string sent
            // with the request, and every entry, including the last, ends with a semicolon.
            val orderBy = "4|D"
val spMode = "1"
val hideDTField = "0"
val dtMode = "0"

// getOrThrow rethrows a failed fetch, so the error leaves getDataFromService instead of yielding
// an empty list.
val response = dtnoRemoteDataSource.getDtno(
    65674137L,
    "OrderFlds=$orderBy;SPMode=$spMode;HideDTField=$hideDTField;DTMode=$dtMode;"

        ).getOrThrow()
        // orEmpty turns a null parse result into an empty list, so mapping never sees null.
        response.toListOfType<Dtno65674137Response>(gson = gson).orEmpty()
    .mapNotNull body@ { dtno65674137Response ->
        val stockId = dtno65674137Response.stockId ?: return@body null
        // A missing stockName falls back to the stockId, and numeric strings that don't parse
        // become null, so "3.5" gives 3.5 while "-" gives null.
        Dtno65674137(
            stockId = stockId,
            stockName = dtno65674137Response.stockName ?: stockId,
            yieldRate = dtno65674137Response.yieldRate?.toDoubleOrNull(),
            yieldRate5Year = dtno65674137Response.yieldRate5Year?.toDoubleOrNull(),
            cashDividend = dtno65674137Response.cashDividend?.toDoubleOrNull(),
            stockDividend = dtno65674137Response.stockDividend?.toDoubleOrNull(),
            marketValue100Million = dtno65674137Response.marketValue100Million?.toDoubleOrNull()
        )
    }

            }
    }

    /**
     * The key ignores param, so every request shares one cache entry.
     */
    override fun getCacheKey(param: Dtno65674137Request): String {
        return CacheKeyCollection.DTNO_65674137.getCacheKey()
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno65674137>? {
        // ListOf supplies the element class because the list's generic type is erased at runtime.
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno65674137::class.java))
    }

    override suspend fun setCacheData(cacheKey: String,
        data: List<Dtno65674137>) {
        // Writes use the same ListOf element type as reads, so the stored list can be read back as
        // the same type.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno65674137::class.java))
    }
}

/*
 * Supplies a base repository with a cache key, a remote fetch, and cache read and write for one
 * remote dataset. The fetch requests dataset 80676311 with a fixed option string and parses the
 * response with Gson. Each parsed entry becomes a domain item, with null text fields replaced by
 * empty strings. Cached lists expire after one day and are read back with the same list type
 * token.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno80676311

import com.privovio.backend2.base.extension.toListOfType
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno80676311.data.Dtno80676311
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno80676311Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import com.google.gson.Gson
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

internal class Dtno80676311RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<List<Dtno80676311>>(), Dtno80676311Repository {

    override fun getCacheKey(): String =
        CacheKeyCollection.DTNO_80676311.getCacheKey()

    override suspend fun getDataFromService(): List<Dtno80676311> {
        return withContext(dispatcherProvider.compute()) {
            // getOrThrow rethrows a failed remote result, so errors leave getDataFromService
            // instead of becoming an empty list.
            val response = dtnoRemoteDataSource.getDtno(
                dtno = 80676311,
                "SPMode=1;HideDTField=0;DTMode=0"
            ).getOrThrow()
            // A null parse result becomes an empty list, so an empty response yields no items
            // rather than an error.
            response.toListOfType<Dtno80676311Response>(gson)
                .orEmpty()
                .map {
                    Dtno80676311(
                        stockId = it.stockId.orEmpty(),
                        isIndustryLeader = isIndustryLeader(it),
                        indexCompilationId = it.indexCompilationId.orEmpty(),
                        indexCompilationName = it.indexCompilationName.orEmpty()
                    )
                }
        }
    }

    override suspend fun getCachedData(cacheKey: String): List<Dtno80676311>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno80676311::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno80676311>) {
        // Uses the same ListOf type token as getCachedData so the stored list reads back as
        // Dtno80676311 items.
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno80676311::class.java), 1, TimeUnit.DAYS)
    }

    //欄位值為 1 時視為產業龍頭
    private fun isIndustryLeader(response: Dtno80676311Response): Boolean {
        // A null field, non-numeric text such as "Y", or another number such as "2" all give
        // false.
        return response.isIndustryLeader?.toIntOrNull() == 1
    }
}

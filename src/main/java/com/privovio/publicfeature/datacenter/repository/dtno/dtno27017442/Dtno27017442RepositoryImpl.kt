/*
 * Fetches a stock's quarterly eps records from the remote DTNO source and caches them per stock
 * id. getDataFromService builds a query string from stockId, calls the data source on the IO
 * dispatcher, parses the payload with Gson, and keeps only rows whose date converts to a quarter.
 * getCacheKey, getCachedData and setCacheData are the cache hooks overridden from
 * CoroutineBaseRepository. The key depends only on stockId, so every request for the same stock
 * shares one cached list.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27017442

import com.privovio.backend2.base.extension.toListOfType
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.extension.toDtnoYearQuarterTime
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27017442.data.Dtno27017442
import com.privovio.publicfeature.datacenter.repository.dtno.dtno27017442.data.Dtno27017442Request
import com.privovio.publicfeature.datacenter.repository.dtno.response.Dtno27017442Response
import com.privovio.publicfeature.datacenter.repository.template.CoroutineBaseRepository
import com.google.gson.Gson
import kotlinx.coroutines.withContext

class Dtno27017442RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val gson: Gson,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineBaseRepository<Dtno27017442Request, List<Dtno27017442>>(), Dtno27017442Repository {

    /**
     * A failed remote call is rethrown by getOrThrow, so no partial list comes back. A null parse
     * result becomes an empty list.
     */
    override suspend fun getDataFromService(param: Dtno27017442Request): List<Dtno27017442> {
        return withContext(dispatcherProvider.io()) {
            // For stockId 2330 this starts with AssignID=2330. Every other key is the same for all
            // requests.
            val whereValue = """AssignID=${param.stockId};DTMode=0;DTRange=40;DTOrder=1;MajorTable=M527;MTPeriod=3;"""
            val dtnoData = dtnoRemoteDataSource.getDtno(dtno = 27017442, whereValue).getOrThrow()
            // 無法轉換成季度時間的資料略過
            dtnoData.toListOfType<Dtno27017442Response>(gson).orEmpty().mapNotNull { item ->
                item.date.toDtnoYearQuarterTime()?.let { calendar ->
                    Dtno27017442(
                        date = calendar,
                        eps = item.eps?.toDoubleOrNull()
                    )
                }
            }
        }
    }

    override fun getCacheKey(param: Dtno27017442Request): String {
        return CacheKeyCollection.DTNO_27017442.getCacheKey(param.stockId)
    }

    /**
     * Both this read and setCacheData pass the same ListOf element type, so a stored list reads
     * back as Dtno27017442 items.
     */
    override suspend fun getCachedData(cacheKey: String): List<Dtno27017442>? {
        return cacheSource.getExpirable(cacheKey, ListOf(Dtno27017442::class.java))
    }

    override suspend fun setCacheData(cacheKey: String, data: List<Dtno27017442>) {
        cacheSource.putExpirable(cacheKey, data, ListOf(Dtno27017442::class.java))
    }
}

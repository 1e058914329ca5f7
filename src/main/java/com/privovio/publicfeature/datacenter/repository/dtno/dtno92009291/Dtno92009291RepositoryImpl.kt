/*
 * Fetches dataset 92009291 from the remote source with a fixed option string and maps the response
 * into titles and rows. It also keeps that result in an expiring cache. It fills in the base
 * repository's hooks: a fetch, a fixed cache key, and a cache read and write that share that key
 * and the same list type.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno92009291

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.dtno.dtno92009291.data.Dtno92009291
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import kotlinx.coroutines.withContext
import java.util.concurrent.TimeUnit

internal class Dtno92009291RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val cacheSource: CacheSource,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CoroutineNoArgumentBaseRepository<Dtno92009291>(),
    Dtno92009291Repository {

    override suspend fun getDataFromService(): Dtno92009291 {
        // The remote call and the mapping both run on the compute dispatcher, and the caller
        // resumes on its own context afterwards.
        return withContext(dispatcherProvider.compute()) {
            // getOrThrow turns a failed fetch into a thrown exception, so no object is built from
            // a failed response.
            val response = dtnoRemoteDataSource.getDtno(
                dtno = 92009291,
                "SPMode=0;HideDTField=0;DTMode=0;"
            ).getOrThrow()
            // A missing title or data field becomes an empty list, so neither field is ever null.
            Dtno92009291(
                titleList = response.title ?: emptyList(),
                dataList = response.data ?: emptyList()
            )
        }
    }

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_92009291.getCacheKey()
    }

    override suspend fun getCachedData(cacheKey: String): Dtno92009291? {
        return cacheSource.getExpirable(
            cacheKey,
            ListOf(Dtno92009291::class.java)
        )
    }

    /**
     * Entries expire one day after being written and use the same ListOf type that getCachedData
     * reads with.
     */
    override suspend fun setCacheData(cacheKey: String, data: Dtno92009291) {
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(Dtno92009291::class.java),
            lastPeriod = 1L,
            timeUnit = TimeUnit.DAYS
        )
    }
}

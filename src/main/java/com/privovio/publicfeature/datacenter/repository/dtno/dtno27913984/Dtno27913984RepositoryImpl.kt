/*
 * Fetches one fixed remote dataset and returns its entries as a single flat list of unique
 * strings, cached for one day. getDtnoData only forwards to the inherited getData. The other
 * overrides supply the cache key, the cache read, the remote fetch and the cache write that
 * getData can use.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27913984

import com.privovio.backend2.base.model.response.dtno.DtnoData
import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import java.util.concurrent.TimeUnit
import kotlin.Result

class Dtno27913984RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val cacheSource: CacheSource
) : CoroutineNoArgumentBaseRepository<List<String>>(), Dtno27913984Repository {

    override suspend fun getDtnoData(): Result<List<String>> {
        return getData()
    }

    override suspend fun getDataFromService(): List<String> {
        // getOrThrow turns a failed remote Result into a thrown exception instead of an empty
        // list.
        val dtnoData: DtnoData = dtnoRemoteDataSource.getDtno(
            27913984L,
            "GroupFlds=-1|G|A;SPMode=2;DTMode=0;",
            "A039-2009|股票期貨標的|A040|所屬ID='2009'",
            "",
            0L
        ).getOrThrow()
        // Null rows are dropped, rows are joined, and duplicates are removed in first-seen order;
        // a null data field gives an empty list. For example, [["a","b"], null, ["b","c"]] becomes
        // ["a","b","c"].
        return dtnoData.data?.filterNotNull()?.flatten()?.distinct().orEmpty()
    }

    override suspend fun getCachedData(cacheKey: String): List<String>? {
        // Reads with the same ListOf(String) type used when writing, so the stored value decodes
        // back to a list of strings.
        return cacheSource.getExpirable(
            key = cacheKey,
            type = ListOf(String::class.java)
        )
    }

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_27913984.getCacheKey()
    }

    override suspend fun setCacheData(cacheKey: String, data: List<String>) {
        // The entry expires one day after it is written.
        cacheSource.putExpirable(
            key = cacheKey,
            data = data,
            type = ListOf(String::class.java),
            lastPeriod = 1L,
            timeUnit = TimeUnit.DAYS
        )
    }
}

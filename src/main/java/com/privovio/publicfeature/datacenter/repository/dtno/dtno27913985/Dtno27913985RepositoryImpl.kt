/*
 * Fetches a deduplicated string list from DTNO query 27913985 and caches it for one day.
 * getDtnoData hands off to the inherited getData(), while the other overrides fill in the service
 * fetch, cache write, cache read and cache key hooks declared by
 * CoroutineNoArgumentBaseRepository.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27913985

import com.privovio.publicfeature.datacenter.datasource.dtno.DtnoRemoteDataSource
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.model.lrucache.CacheSource
import com.privovio.publicfeature.datacenter.model.lrucache.ListOf
import com.privovio.publicfeature.datacenter.model.lrucache.getExpirable
import com.privovio.publicfeature.datacenter.model.lrucache.putExpirable
import com.privovio.publicfeature.datacenter.repository.template.CoroutineNoArgumentBaseRepository
import java.util.concurrent.TimeUnit

/**
 * 取得有發行可轉債的標的清單
 */
class Dtno27913985RepositoryImpl(
    private val dtnoRemoteDataSource: DtnoRemoteDataSource,
    private val cacheSource: CacheSource
) : CoroutineNoArgumentBaseRepository<List<String>>(), Dtno27913985Repository {

    override suspend fun getDtnoData(): Result<List<String>> {
        return getData()
    }

    override suspend fun getDataFromService(): List<String> {
        // getOrThrow rethrows a failed remote call, so errors leave this method instead of turning
        // into an empty list.
        val dtnoData = dtnoRemoteDataSource.getDtno(
            27913985,
            "GroupFlds=-1|G|A;SPMode=2;DTMode=0;",
            "A039-2127|有發行可轉債標的|A040|所屬ID='2127'",
            "",
            0
        ).getOrThrow()
        // Null rows are dropped, the rows are joined into one list, and duplicates are removed in
        // first-seen order. For example, [[a,b],null,[b,c]] gives [a,b,c], and null data gives an
        // empty list.
        return dtnoData.data?.filterNotNull()?.flatten()?.distinct() ?: emptyList()
    }

    /**
     * Uses the same ListOf(String) descriptor as getCachedData, so the stored entry reads back as
     * List<String>.
     */
    override suspend fun setCacheData(cacheKey: String, data: List<String>) {
        cacheSource.putExpirable(
            cacheKey,
            data,
            ListOf(String::class.java),
            1,
            TimeUnit.DAYS
        )
    }

    override suspend fun getCachedData(cacheKey: String): List<String>? {
        return cacheSource.getExpirable(
            cacheKey,
            ListOf(String::class.java)
        )
    }

    /**
     * cache key
     */
    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_27913985.getCacheKey()
    }
}

/*
 * Plugs this data set into TimeCacheCalculator by passing it the CacheTimeDao and overriding its
 * two hooks, which supply the cache key and the cache time.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno104535558.cache

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.db.cachetime.CacheTimeDao
import com.privovio.publicfeature.datacenter.model.cache.TimeCacheCalculator
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import java.util.concurrent.TimeUnit

internal class Dtno104535558CacheCalculator(
    private val cacheTimeDao: CacheTimeDao,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : TimeCacheCalculator(cacheTimeDao) {
    override fun getCacheKey(): String {
        // The key comes from the DTNO_104535558 entry of CacheKeyCollection, not from a literal
        // string.
        return CacheKeyCollection.DTNO_104535558.getCacheKey()
    }

    override fun getCacheTime(): Long {
        // One hour in milliseconds, that is 3,600,000.
        return TimeUnit.HOURS.toMillis(1)
    }
}

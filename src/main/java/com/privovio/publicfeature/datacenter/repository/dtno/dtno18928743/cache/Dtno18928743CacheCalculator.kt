/*
 * Gives TimeCacheCalculator a fixed cache key and a one-hour lifetime, and passes the same
 * CacheTimeDao through to it.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno18928743.cache

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.db.cachetime.CacheTimeDao
import com.privovio.publicfeature.datacenter.model.cache.TimeCacheCalculator
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import java.util.concurrent.TimeUnit

internal class Dtno18928743CacheCalculator(
    private val cacheTimeDao: CacheTimeDao,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
): TimeCacheCalculator(
    cacheTimeDao = cacheTimeDao
) {
    /**
     * Takes the key from the shared CacheKeyCollection entry instead of a literal string.
     */
    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_18928743.getCacheKey()
    }

    /**
     * One hour in milliseconds: 1 × 60 × 60 × 1000 = 3,600,000.
     */
    override fun getCacheTime(): Long {
        return TimeUnit.HOURS.toMillis(1L)
    }
}

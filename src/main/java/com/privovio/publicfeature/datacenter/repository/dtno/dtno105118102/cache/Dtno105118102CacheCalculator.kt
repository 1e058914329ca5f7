/*
 * Gives TimeCacheCalculator a time-based cache policy for Dtno105118102 data: a fixed key taken
 * from CacheKeyCollection and a lifetime of one hour. The CacheTimeDao is passed straight to the
 * parent class.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno105118102.cache

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.db.cachetime.CacheTimeDao
import com.privovio.publicfeature.datacenter.model.cache.TimeCacheCalculator
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import java.util.concurrent.TimeUnit

internal class Dtno105118102CacheCalculator(
    private val cacheTimeDao: CacheTimeDao,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : TimeCacheCalculator(
    cacheTimeDao
) {
    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_105118102.getCacheKey()
    }

    override fun getCacheTime(): Long {
        // One hour, which is 3,600,000 milliseconds.
        return TimeUnit.HOURS.toMillis(1)
    }
}

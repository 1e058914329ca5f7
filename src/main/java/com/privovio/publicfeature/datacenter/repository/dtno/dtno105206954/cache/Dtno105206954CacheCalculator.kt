/*
 * Passes cacheTimeDao to the TimeCacheCalculator base and overrides two hooks to give it the
 * Dtno105206954 cache key and a one-hour cache time.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno105206954.cache

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.db.cachetime.CacheTimeDao
import com.privovio.publicfeature.datacenter.model.cache.TimeCacheCalculator
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import java.util.concurrent.TimeUnit

internal class Dtno105206954CacheCalculator(
    private val cacheTimeDao: CacheTimeDao,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : TimeCacheCalculator(cacheTimeDao) {

    override fun getCacheKey(): String {
        // The key comes from the DTNO_105206954 entry, called with no argument, so there is one
        // key shared by all callers.
        return CacheKeyCollection.DTNO_105206954.getCacheKey()
    }

    override fun getCacheTime(): Long {
        // One hour converts to 3,600,000 milliseconds.
        return TimeUnit.HOURS.toMillis(1)
    }
}

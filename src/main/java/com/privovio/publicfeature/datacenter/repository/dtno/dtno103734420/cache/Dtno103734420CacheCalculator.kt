/*
 * Supplies the DTNO 103734420 cache key and a one-hour lifetime to TimeCacheCalculator, which is
 * built with the given CacheTimeDao.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno103734420.cache

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.db.cachetime.CacheTimeDao
import com.privovio.publicfeature.datacenter.model.cache.TimeCacheCalculator
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import java.util.concurrent.TimeUnit

/**
 * Dtno 103734420 cache validation calculator
 */
internal class Dtno103734420CacheCalculator(
    private val cacheTimeDao: CacheTimeDao,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
): TimeCacheCalculator(cacheTimeDao = cacheTimeDao) {

    /**
     * Returns the key defined in CacheKeyCollection for DTNO 103734420, so this dataset's cache
     * time is tracked under that one key.
     */
    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_103734420.getCacheKey()
    }

    /**
     * Lifetime is in milliseconds: one hour converts to 3,600,000.
     */
    override fun getCacheTime(): Long {
        //  cache expire time is one hour
        return TimeUnit.HOURS.toMillis(1)
    }
}

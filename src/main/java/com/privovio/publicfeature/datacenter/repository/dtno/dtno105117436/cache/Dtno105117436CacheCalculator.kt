/*
 * Supplies the shared time-based cache logic, built on the given cache time DAO, with the cache
 * key and lifetime for DTNO 105117436 data.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno105117436.cache

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.db.cachetime.CacheTimeDao
import com.privovio.publicfeature.datacenter.model.cache.TimeCacheCalculator
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import java.util.concurrent.TimeUnit

/**
 * DTNO=105117436
 *
 * @property cacheTimeDao cache time dao
 * @property dispatcherProvider coroutine dispatcher
 */
internal class Dtno105117436CacheCalculator(
    private val cacheTimeDao: CacheTimeDao,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : TimeCacheCalculator(cacheTimeDao) {
    override fun getCacheKey(): String {
        // The key is taken from the shared key collection entry for this DTNO rather than written
        // here.
        return CacheKeyCollection.DTNO_105117436.getCacheKey()
    }

    override fun getCacheTime(): Long {
        // One hour in milliseconds: 3,600,000.
        return TimeUnit.HOURS.toMillis(1)
    }
}

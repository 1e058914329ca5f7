/*
 * Adapts the shared TimeCacheCalculator to Dtno12917076 data by passing the CacheTimeDao through
 * to the base class and overriding the two hooks it asks for: how long cached data lives and which
 * key it is stored under.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno12917076.cache

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.db.cachetime.CacheTimeDao
import com.privovio.publicfeature.datacenter.model.cache.TimeCacheCalculator
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import java.util.concurrent.TimeUnit

internal class Dtno12917076CacheCalculator(
    private val cacheTimeDao: CacheTimeDao,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : TimeCacheCalculator(
    cacheTimeDao = cacheTimeDao
) {

    /**
     * Lifetime of one day, converted to milliseconds (86,400,000).
     */
    override fun getCacheTime(): Long {
        return TimeUnit.DAYS.toMillis(1)
    }

    /**
     * The key comes from the DTNO_12917076 entry of CacheKeyCollection, not a literal.
     */
    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_12917076.getCacheKey()
    }

}

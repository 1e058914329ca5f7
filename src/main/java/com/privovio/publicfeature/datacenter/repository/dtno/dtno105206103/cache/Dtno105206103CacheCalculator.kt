/*
 * Configures TimeCacheCalculator for this data set by supplying a key from CacheKeyCollection and
 * a one-hour lifetime, passing the DAO and dispatcher provider straight to the parent.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno105206103.cache

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.db.cachetime.CacheTimeDao
import com.privovio.publicfeature.datacenter.model.cache.TimeCacheCalculator
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import java.util.concurrent.TimeUnit

/**
 * The dispatcher provider defaults to DefaultDispatcherProvider, so callers need to supply only
 * the DAO.
 */
internal class Dtno105206103CacheCalculator(
    private val cacheTimeDao: CacheTimeDao,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : TimeCacheCalculator(cacheTimeDao, dispatcherProvider) {

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_105206103.getCacheKey()
    }

    override fun getCacheTime(): Long {
        // One hour is 60 × 60 × 1000 = 3,600,000 milliseconds.
        return TimeUnit.HOURS.toMillis(1)
    }
}

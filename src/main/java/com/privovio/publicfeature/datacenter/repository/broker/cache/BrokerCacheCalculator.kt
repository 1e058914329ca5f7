/*
 * Base for timers that track when one country's broker data was last refreshed. Each subclass
 * names a country, and that country's backend ISO code becomes the suffix of a BROKER cache key.
 * The lifetime is one day for every country.
 */
package com.privovio.publicfeature.datacenter.repository.broker.cache

import com.privovio.publicfeature.datacenter.db.cachetime.CacheTimeDao
import com.privovio.publicfeature.datacenter.model.cache.TimeCacheCalculator
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoCountry
import com.privovio.publicfeature.datacenter.repository.inventory.data.toBackendCountry
import java.util.concurrent.TimeUnit

/**
 * 紀錄券商資料更新的時間，依國家區分快取
 */
abstract class BrokerCacheCalculator(
    cacheTimeDao: CacheTimeDao
) : TimeCacheCalculator(cacheTimeDao) {

    /**
     * Read each time the key is built, so the country must be set before getCacheKey is called.
     */
    abstract val country: RepoCountry

    /**
     * Two subclasses with the same country build the same key and therefore share one stored time.
     */
    override fun getCacheKey(): String =
        CacheKeyCollection.BROKER.getCacheKey(country.toBackendCountry().isoCode.toString())

    /**
     * 24 hours in milliseconds, which is 86,400,000.
     */
    override fun getCacheTime(): Long = TimeUnit.DAYS.toMillis(1)
}

/*
 * Timer for refreshing broker consent data, keyed per country in the same way as
 * BrokerCacheCalculator.
 */
package com.privovio.publicfeature.datacenter.repository.broker.cache

import com.privovio.publicfeature.datacenter.db.cachetime.CacheTimeDao
import com.privovio.publicfeature.datacenter.model.cache.TimeCacheCalculator
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoCountry
import com.privovio.publicfeature.datacenter.repository.inventory.data.toBackendCountry
import java.util.concurrent.TimeUnit

/**
 * 紀錄更新同意書的時間
 */
abstract class BrokerConsentCacheCalculator(
    cacheTimeDao: CacheTimeDao
) : TimeCacheCalculator(cacheTimeDao) {

    abstract val country: RepoCountry

    /**
     * Only the BROKER_CONSENT entry differs from the broker-data key, so consent times and
     * broker-data times for one country are stored apart.
     */
    override fun getCacheKey(): String =
        CacheKeyCollection.BROKER_CONSENT.getCacheKey(country.toBackendCountry().isoCode.toString())

    /**
     * Same one-day lifetime, 86,400,000 ms.
     */
    override fun getCacheTime(): Long = TimeUnit.DAYS.toMillis(1)
}

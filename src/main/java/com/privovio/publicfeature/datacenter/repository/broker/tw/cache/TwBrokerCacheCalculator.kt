/*
 * Adapts the shared broker cache calculator to TW by overriding only its country, so cache times
 * built on CacheTimeDao are tied to RepoCountry.TW.
 */
package com.privovio.publicfeature.datacenter.repository.broker.tw.cache

import com.privovio.publicfeature.datacenter.db.cachetime.CacheTimeDao
import com.privovio.publicfeature.datacenter.repository.broker.cache.BrokerCacheCalculator
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoCountry

class TwBrokerCacheCalculator(cacheTimeDao: CacheTimeDao) : BrokerCacheCalculator(cacheTimeDao) {
    /**
     * A getter returns the same constant on every read, and the inherited calculation is left
     * unchanged.
     */
    override val country: RepoCountry get() {
        return RepoCountry.TW
    }
}

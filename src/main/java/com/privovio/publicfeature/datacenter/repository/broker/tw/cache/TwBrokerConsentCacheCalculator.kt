/*
 * Adapts the broker consent cache calculator to TW by overriding only its country, so consent
 * cache times built on CacheTimeDao are tied to RepoCountry.TW.
 */
package com.privovio.publicfeature.datacenter.repository.broker.tw.cache

import com.privovio.publicfeature.datacenter.db.cachetime.CacheTimeDao
import com.privovio.publicfeature.datacenter.repository.broker.cache.BrokerConsentCacheCalculator
import com.privovio.publicfeature.datacenter.repository.inventory.data.RepoCountry

class TwBrokerConsentCacheCalculator(cacheTimeDao: CacheTimeDao) :
    BrokerConsentCacheCalculator(cacheTimeDao) {
    /**
     * The same constant is returned on every read, and nothing else in the parent is overridden.
     */
    override val country: RepoCountry get() {
        return RepoCountry.TW
    }
}

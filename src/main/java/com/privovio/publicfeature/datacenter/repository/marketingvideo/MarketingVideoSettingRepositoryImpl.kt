/*
 * Keeps the marketing video market in shared preferences, stored by enum name, with an in-memory
 * cache. getMarket checks the volatile cache without locking, then rechecks under the lock before
 * reading storage, so concurrent first calls read storage once; updateMarket writes storage and
 * cache together under the same lock.
 */
package com.privovio.publicfeature.datacenter.repository.marketingvideo

import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import com.privovio.publicfeature.datacenter.repository.marketingvideo.data.RepoMarketingVideoMarket

class MarketingVideoSettingRepositoryImpl(
    private val insecuritySharedPreferences: InsecuritySharedPreferences
) : MarketingVideoSettingRepository {

    @Volatile
    private var cachedMarket: RepoMarketingVideoMarket? = null

    private val lock = Any()

    override fun getMarket(): RepoMarketingVideoMarket {
        cachedMarket?.let { return it }
        return synchronized(lock) {
            cachedMarket ?: readFromLocal().also { cachedMarket = it }
        }
    }

    override fun updateMarket(market: RepoMarketingVideoMarket) {
        synchronized(lock) {
            insecuritySharedPreferences.marketingVideoMarket = market.name
            cachedMarket = market
        }
    }

    private fun readFromLocal(): RepoMarketingVideoMarket {
        val raw = insecuritySharedPreferences.marketingVideoMarket
            ?: return DEFAULT_MARKET
        // A stored name matching no entry falls back to DEFAULT_MARKET, as a missing value does.
        return RepoMarketingVideoMarket.entries.firstOrNull { it.name == raw }
            ?: DEFAULT_MARKET
    }

    companion object {
        private val DEFAULT_MARKET = RepoMarketingVideoMarket.TW_STOCK
    }
}

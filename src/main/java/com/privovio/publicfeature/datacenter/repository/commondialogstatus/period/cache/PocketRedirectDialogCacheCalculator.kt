/*
 * Gives the TimeCacheCalculator base the key and lifetime for the pocket redirect dialog; the DAO
 * and dispatcher are only forwarded to the base constructor.
 */
package com.privovio.publicfeature.datacenter.repository.commondialogstatus.period.cache

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.db.cachetime.CacheTimeDao
import com.privovio.publicfeature.datacenter.model.cache.TimeCacheCalculator
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import java.util.concurrent.TimeUnit

/**
 * 口袋功能重新導向dialog cache管理
 * @param cacheTimeDao cache time database
 * @param dispatcherProvider dispatcher provider
 */
class PocketRedirectDialogCacheCalculator(
    cacheTimeDao: CacheTimeDao,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
): TimeCacheCalculator(cacheTimeDao, dispatcherProvider) {

    override fun getCacheKey(): String {
        return CacheKeyCollection.PERIOD_DIALOG_POCKET_REDIRECT.getCacheKey()
    }

    /**
     * Same 14-day span (1,209,600,000 ms) as the not-submitted survey dialog, but stored under its
     * own key.
     */
    override fun getCacheTime(): Long {
        return TimeUnit.DAYS.toMillis(14L)
    }
}

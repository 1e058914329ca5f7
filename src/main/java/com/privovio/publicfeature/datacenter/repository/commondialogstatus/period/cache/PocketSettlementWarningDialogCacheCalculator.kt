/*
 * Binds the settlement warning dialog to a DailyExpiringCacheCalculator, so unlike the other
 * dialog calculators it supplies only a key and no lifetime; the base class alone sets when the
 * entry expires.
 */
package com.privovio.publicfeature.datacenter.repository.commondialogstatus.period.cache

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.db.cachetime.CacheTimeDao
import com.privovio.publicfeature.datacenter.model.cache.DailyExpiringCacheCalculator
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection

/**
 * 美股清算警告dialog cache管理
 * @param cacheTimeDao cache time database
 * @param dispatcherProvider dispatcher provider
 */
class PocketSettlementWarningDialogCacheCalculator(
    cacheTimeDao: CacheTimeDao,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : DailyExpiringCacheCalculator(cacheTimeDao, dispatcherProvider) {

    /**
     * This is a getter, so the key is read from CacheKeyCollection on each access.
     */
    override val cacheKey: String get() {
        return CacheKeyCollection.PERIOD_DIALOG_POCKET_SETTLEMENT_WARNING.getCacheKey()
    }
}

/*
 * Defines the cache rule for the dialog tied to a Login Exit Survey that was not submitted, by
 * giving the TimeCacheCalculator base its storage key and lifetime and forwarding the DAO and
 * dispatcher to the base constructor.
 */
package com.privovio.publicfeature.datacenter.repository.commondialogstatus.period.cache

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.db.cachetime.CacheTimeDao
import com.privovio.publicfeature.datacenter.model.cache.TimeCacheCalculator
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import java.util.concurrent.TimeUnit

/**
 * 口袋功能使用Login Exit Survey 未送出的dialog cache管理
 * @param cacheTimeDao cache time database
 * @param dispatcherProvider dispatcher provider
 */
class PocketLoginExitSurveyNotSubmittedDialogCacheCalculator(
    cacheTimeDao: CacheTimeDao,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : TimeCacheCalculator(cacheTimeDao, dispatcherProvider) {

    override fun getCacheKey(): String {
        return CacheKeyCollection.PERIOD_DIALOG_POCKET_LOGIN_EXIT_SURVEY_NOT_SUBMITTED.getCacheKey()
    }

    override fun getCacheTime(): Long {
        // The lifetime is in milliseconds: 14 days is 14 × 86,400,000 = 1,209,600,000 ms.
        return TimeUnit.DAYS.toMillis(14L)
    }
}

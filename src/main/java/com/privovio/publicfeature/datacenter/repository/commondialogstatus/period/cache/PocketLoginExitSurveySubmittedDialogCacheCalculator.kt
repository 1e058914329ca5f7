/*
 * Supplies the TimeCacheCalculator base with the key and lifetime for the dialog tied to a
 * submitted Login Exit Survey, passing the DAO and dispatcher straight through.
 */
package com.privovio.publicfeature.datacenter.repository.commondialogstatus.period.cache

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.db.cachetime.CacheTimeDao
import com.privovio.publicfeature.datacenter.model.cache.TimeCacheCalculator
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import java.util.concurrent.TimeUnit

/**
 * 口袋功能後使用Login Exit Survey 有送出的dialog cache管理
 */
class PocketLoginExitSurveySubmittedDialogCacheCalculator(
    cacheTimeDao: CacheTimeDao,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : TimeCacheCalculator(cacheTimeDao, dispatcherProvider) {

    override fun getCacheKey(): String {
        return CacheKeyCollection.PERIOD_DIALOG_POCKET_LOGIN_EXIT_SURVEY_SUBMITTED.getCacheKey()
    }

    /**
     * 60 days is 5,184,000,000 ms, which is past the Int range, so the value must stay a Long.
     */
    override fun getCacheTime(): Long {
        return TimeUnit.DAYS.toMillis(60L)
    }
}

/*
 * Picks how long cached Dtno119953794 data stays valid from the current Taiwan time. It uses 10
 * minutes from 18:00 to 21:10 and one hour at any other time. It extends TimeCacheCalculator,
 * passing the CacheTimeDao up and overriding the key and duration hooks. The duration is worked
 * out again on every getCacheTime call, so it depends on the clock at the moment of the call.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno119953794.cache

import com.privovio.publicfeature.datacenter.db.cachetime.CacheTimeDao
import com.privovio.publicfeature.datacenter.model.cache.TimeCacheCalculator
import com.privovio.publicfeature.datacenter.model.lrucache.CacheKeyCollection
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime

import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * 當時間在 18:00~21:10 之間時,快取10分鐘,否則快取1小時
 */
internal class Dtno119953794CacheCalculator(
    cacheTimeDao: CacheTimeDao
) : TimeCacheCalculator(cacheTimeDao) {

    companion object {
        private const val DEFAULT_CACHE_HOURS = 1L
        private const val WINDOW_CACHE_MINUTES = 10L
        private const val REFRESH_WINDOW_START_HOUR = 18
        private const val REFRESH_WINDOW_END_HOUR = 21
        private const val REFRESH_WINDOW_END_MINUTE = 10
    }

    override fun getCacheKey(): String {
        return CacheKeyCollection.DTNO_119953794.getCacheKey()
    }

    /**
     * Both bounds are set on clones of taiwanTime. Setting them on taiwanTime directly would leave
     * it at 21:10, and currentTime would then always land inside the window.
     */
    override fun getCacheTime(): Long {
        val taiwanTime = getTaiwanTime()
        
        // 計算今天 18:00 的時間戳
        val todayStart = (taiwanTime.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_START_HOUR)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        
        // 計算今天 21:10 的時間戳
        val todayEnd = (taiwanTime.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, REFRESH_WINDOW_END_HOUR)
            set(Calendar.MINUTE, REFRESH_WINDOW_END_MINUTE)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
        
        val currentTime = taiwanTime.timeInMillis
        
        // 如果當前時間在 18:00~21:10 之間,使用較短的快取時間
        val cacheMillis = if (currentTime in todayStart..todayEnd) {
            // The range is inclusive at both ends, so exactly 18:00:00.000 and 21:10:00.000 still
            // get this. For example, 20:30 gives 600,000 ms.
            TimeUnit.MINUTES.toMillis(WINDOW_CACHE_MINUTES)
        } else {
            // For example, 17:59 or 21:15 gives 3,600,000 ms.
            TimeUnit.HOURS.toMillis(DEFAULT_CACHE_HOURS)
        }
        
        return cacheMillis
    }
}

/*
 * Tracks, per cacheKey, when a cache was last refreshed, and treats it as stale once that stored
 * moment no longer falls on today's date. update stores the current time under the key, delete
 * removes that row, and isExpired reads it back. Every DAO call runs on the provider's IO
 * dispatcher.
 */
package com.privovio.publicfeature.datacenter.model.cache

import com.privovio.publicfeature.utils.android.extension.taiwanTime
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.db.cachetime.CacheTimeDao
import com.privovio.publicfeature.datacenter.db.cachetime.CacheTimeEntity
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.isToday
import kotlinx.coroutines.withContext

/**
 * 每天過期的快取計算器
 */
abstract class DailyExpiringCacheCalculator(
    @PublishedApi
    internal val cacheTimeDao: CacheTimeDao,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CacheCalculator {

    /**
     * 快取的key
     */
    abstract val cacheKey: String

    override suspend fun update() {
        withContext(dispatcherProvider.io()){
            // The field named expiredTime receives the write time, not a future deadline;
            // isExpired only checks whether that time is today.
            val currentTimeMillis = System.currentTimeMillis()
            val cacheTimeEntity = CacheTimeEntity(
                tag = cacheKey,
                expiredTime = currentTimeMillis
            )
            cacheTimeDao.insert(cacheTimeEntity)
        }
    }

    override suspend fun delete() {
        withContext(dispatcherProvider.io()){
            cacheTimeDao.delete(tag = cacheKey)
        }
    }

    override suspend fun isExpired():Boolean {
        return withContext(dispatcherProvider.io()){
            val cacheTimeEntity =
                cacheTimeDao.getByTag(arrayOf(cacheKey)).firstOrNull()
                    ?: return@withContext true
            val dateTime = cacheTimeEntity.expiredTime.taiwanTime
            return@withContext !dateTime.isToday()
        }
    }
}

/*
 * Stores an expiry timestamp for each cache key through CacheTimeDao, to decide when cached data
 * must be refreshed. Subclasses give the key and may override the lifetime. update saves the
 * current time plus the lifetime, isExpired compares the clock with the saved value, and delete
 * drops the record. Each DAO call runs on the io dispatcher.
 */
package com.privovio.publicfeature.datacenter.model.cache

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.db.cachetime.CacheTimeDao
import com.privovio.publicfeature.datacenter.db.cachetime.CacheTimeEntity
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withContext

abstract class TimeCacheCalculator(
    private val cacheTimeDao: CacheTimeDao,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CacheCalculator {

    abstract fun getCacheKey(): String

    /**
     * 快取延遲時間
     * @return 時間單位為 millis
     */
    open fun getCacheTime(): Long = TimeUnit.MINUTES.toMillis(10)

    /**
     * With the default ten minutes, a call at time T yields T + 600000.
     */
    private fun getCacheExpiredTime(): Long {
        val currentTime = System.currentTimeMillis()
        val cacheTime = getCacheTime()
        return currentTime + cacheTime
    }

    override suspend fun isExpired(): Boolean = withContext(dispatcherProvider.io()) {
        val currentTime = System.currentTimeMillis()
        val tag = getCacheKey()
        // A key that was never updated, or was deleted, has no row and reads as expired.
        val cacheTimeEntity = cacheTimeDao.getByTag(arrayOf(tag)).firstOrNull() ?: return@withContext true

        val expiredTime = cacheTimeEntity.expiredTime
        // Reaching the stored time exactly already counts as expired.
        return@withContext currentTime >= expiredTime
    }

    override suspend fun update() = withContext(dispatcherProvider.io()) {
        val tag = getCacheKey()
        val expiredTime = getCacheExpiredTime()

        val cacheTimeEntity = CacheTimeEntity(
            tag = tag,
            expiredTime = expiredTime
        )
        cacheTimeDao.insert(cacheTimeEntity)
    }

    override suspend fun delete() = withContext(dispatcherProvider.io()) {
        val key = getCacheKey()
        cacheTimeDao.delete(key)
        // Keeps the block's result Unit whatever the DAO's delete returns.
        Unit
    }

}

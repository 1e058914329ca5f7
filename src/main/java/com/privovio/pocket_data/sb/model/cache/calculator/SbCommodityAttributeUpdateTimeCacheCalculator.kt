/*
 * Tracks a one-minute expiry for the commodity attribute update time cache in a DAO row keyed by
 * SbCacheKey.CommodityAttributeUpdateTime. update stores the current Taiwan time plus one minute,
 * isExpired compares the current Taiwan time against that stored value, and delete removes the row
 * so the next check reports expired.
 */
package com.privovio.pocket_data.sb.model.cache.calculator

import com.privovio.pocket_data.common.extension.getTaiwanTime
import com.privovio.pocket_data.common.model.cache.CacheCalculator
import com.privovio.pocket_data.sb.model.cache.SbCacheKey
import com.privovio.pocket_data.sb.model.db.cachetime.SbCacheTimeDao
import com.privovio.pocket_data.sb.model.db.cachetime.SbCacheTimeEntity

import java.util.Calendar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SbCommodityAttributeUpdateTimeCacheCalculator(
    private val cacheTimeDao: SbCacheTimeDao
) : CacheCalculator {
    override suspend fun update() {
        withContext(Dispatchers.IO) {
            //過期時間設為台灣時間一分鐘後
            val cacheKey = getCacheKey()
            val nextExpiredTime = Calendar.getInstance()
                .getTaiwanTime()
                .apply {
                    add(Calendar.MINUTE, 1)
                }
                .timeInMillis
            cacheTimeDao.insert(
                SbCacheTimeEntity(
                    cacheKey,
                    nextExpiredTime
                )
            )
        }
    }

    override suspend fun delete() {
        val cacheKey = getCacheKey()
        cacheTimeDao.delete(cacheKey)
    }

    override suspend fun isExpired(): Boolean = withContext(Dispatchers.IO) {
        val now = Calendar.getInstance()
            .getTaiwanTime()
            .timeInMillis
        val cacheKey = getCacheKey()
        val cacheTime = cacheTimeDao.getByTag(cacheKey)
            .firstOrNull() ?: return@withContext true
        // Reaching the expiry instant exactly already counts as expired.
        now >= cacheTime.expiredTime
    }

    private fun getCacheKey() = SbCacheKey.CommodityAttributeUpdateTime.getCacheKey()
}

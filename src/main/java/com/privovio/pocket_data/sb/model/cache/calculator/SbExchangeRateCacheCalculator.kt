/*
 * Keeps the exchange-rate cache's expiry as a timestamp row in the cache-time table, stored under
 * the exchange-rate cache key. update writes the next 17:05 Taiwan time as epoch milliseconds.
 * isExpired compares the current Taiwan time against that row. delete removes the row, so the next
 * isExpired reports expired.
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

internal class SbExchangeRateCacheCalculator(
    private val cacheTimeDao: SbCacheTimeDao
) : CacheCalculator {
    override suspend fun update() {
        withContext(Dispatchers.IO) {
            val cacheKey = getCacheKey()
            val nextExpiredTime = getNextExpiredTime()
            val cacheTime = SbCacheTimeEntity(
                tag = cacheKey,
                expiredTime = nextExpiredTime.timeInMillis
            )
            cacheTimeDao.insert(cacheTime)
        }
    }

    override suspend fun delete() {
        val key = getCacheKey()
        cacheTimeDao.delete(key)
    }

    override suspend fun isExpired(): Boolean {
        return withContext(Dispatchers.IO) {
            val nowTime = Calendar.getInstance().getTaiwanTime().timeInMillis
            val cacheKey = getCacheKey()
            val storedTime = cacheTimeDao.getByTag(cacheKey).firstOrNull()
            // With no stored row, the cache counts as expired, so the first check after install or
            // after delete leads to a refresh. The comparison includes the boundary, so at exactly
            // the expiry millisecond the cache is already expired.
            storedTime?.let {
                nowTime >= storedTime.expiredTime
            } ?: true
        }
    }

    private fun getCacheKey(): String = SbCacheKey.ExchangeRate.getCacheKey()

    /**
     * The cache expires at 17:05 Taiwan time; once that has passed today, it expires at 17:05 tomorrow.
     */
    private fun getNextExpiredTime(): Calendar {
        val nowTime = Calendar.getInstance().getTaiwanTime()
        val taiwanExpiredTime = Calendar.getInstance().getTaiwanTime().apply {
            set(Calendar.HOUR_OF_DAY, 17)
            set(Calendar.MINUTE, 5)

            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        // Example: at 16:00 this returns 17:05 today. At 17:05:00.000 or later, before() is false,
        // so the result is 17:05 tomorrow.
        return if (nowTime.before(taiwanExpiredTime)) {
            taiwanExpiredTime
        } else {
            (taiwanExpiredTime.clone() as Calendar).apply {
                add(Calendar.DAY_OF_MONTH, 1)
            }
        }
    }
}

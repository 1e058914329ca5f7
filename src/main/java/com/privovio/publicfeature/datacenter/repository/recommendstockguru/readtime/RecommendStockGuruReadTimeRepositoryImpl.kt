/*
 * Saves and loads the last read time of the recommended-stock popup as a Long in
 * InsecuritySharedPreferences. Each call runs on the IO dispatcher and wraps any thrown exception
 * in a Result instead of throwing.
 */
package com.privovio.publicfeature.datacenter.repository.recommendstockguru.readtime

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.sharedpreferences.insecurity.InsecuritySharedPreferences
import kotlinx.coroutines.withContext

/**
 * 股神推薦股彈窗 read time Repository
 *
 * @property sharedPreferences sharedPreferences
 */
class RecommendStockGuruReadTimeRepositoryImpl(
    private val sharedPreferences: InsecuritySharedPreferences,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : RecommendStockGuruReadTimeRepository {

    /**
     * 取得股神推薦股的紅點狀態
     *
     * @return Error: 取得失敗
     */
    override suspend fun getRecommendStockGuruReadTime(): Result<Long> {
        // Moves the preference read off the caller's dispatcher onto the IO one.
        return withContext(dispatcherProvider.io()) {
            // Any exception from the getter becomes Result.failure instead of escaping this
            // suspend call.
            runCatching {
                sharedPreferences.hasReadRecommendStockGuruTime
            }
        }
    }

    /**
     * 更新股神推薦股的紅點狀態
     *
     * @param currentTime 紀錄的時間
     * @return Error: 取得失敗
     */
    override suspend fun updateRecommendStockGuruReadTime(currentTime: Long): Result<Unit> {
        return withContext(dispatcherProvider.io()) {
            // On success the Result holds Unit; an exception from the setter becomes a failure.
            runCatching {
                sharedPreferences.hasReadRecommendStockGuruTime = currentTime
            }
        }
    }
}

/*
 * Declares storage for marketing video config, display records and their reset. getConfig wraps
 * failure in a Result instead of throwing. Time-taking methods default to the system clock, so
 * callers may pass a fixed time.
 */
package com.privovio.publicfeature.datacenter.repository.marketingvideo

import com.privovio.publicfeature.datacenter.repository.marketingvideo.data.RepoMarketingVideoConfig
import com.privovio.publicfeature.datacenter.repository.marketingvideo.data.RepoMarketingVideoDisplayRecords
import kotlinx.coroutines.flow.StateFlow

interface MarketingVideoRepository {

    /**
     * Observable as a StateFlow that always holds a current Long.
     */
    val clearGeneration: StateFlow<Long>

    suspend fun getConfig(
        currentTimeMillis: Long = System.currentTimeMillis()
    ): Result<RepoMarketingVideoConfig>

    suspend fun getDisplayRecords(
        bucketKey: String,
        videoIds: Collection<String>
    ): RepoMarketingVideoDisplayRecords

    suspend fun recordFirstSeen(
        videoId: String,
        currentTimeMillis: Long = System.currentTimeMillis()
    )

    /**
     * expectedClearGeneration is a Long of the same type as clearGeneration's value.
     */
    suspend fun markVideoWatched(
        videoId: String,
        expectedClearGeneration: Long,
        currentTimeMillis: Long = System.currentTimeMillis()
    )

    suspend fun markBucketClosedToday(
        bucketKey: String,
        expectedClearGeneration: Long,
        currentTimeMillis: Long = System.currentTimeMillis()
    )

    suspend fun clear()
}

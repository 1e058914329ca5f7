/*
 * Declares the same suspending contract as the podcast KOL repository, method for method, but over
 * YouTube request and response types. The KOL record and summary calls return single objects. The
 * three audio-summary calls return maps keyed by String. Every call wraps its outcome in a Kotlin
 * Result, so callers handle failure through that value.
 */
package com.privovio.publicfeature.datacenter.repository.kol.tw.youtube

import com.privovio.publicfeature.datacenter.repository.kol.data.youtube.commoditysummary.RepoYoutubeCommodityAudioSummaryPagedRes
import com.privovio.publicfeature.datacenter.repository.kol.data.youtube.commoditysummary.RepoYoutubeCommodityAudioSummaryRes
import com.privovio.publicfeature.datacenter.repository.kol.data.youtube.commoditysummary.RepoYoutubeCommoditySummaryRequest
import com.privovio.publicfeature.datacenter.repository.kol.data.youtube.commoditysummary.RepoYoutubeSummaryByCommodityIdPagedRequest
import com.privovio.publicfeature.datacenter.repository.kol.data.youtube.commoditysummary.RepoYoutubeSummaryByCommodityIdRequest
import com.privovio.publicfeature.datacenter.repository.kol.data.youtube.kol.RepoYoutubeKolRes
import com.privovio.publicfeature.datacenter.repository.kol.data.youtube.summary.RepoYoutubeSummaryRequest
import com.privovio.publicfeature.datacenter.repository.kol.data.youtube.summary.RepoYoutubeSummaryRes

interface TwYoutubeKolSummaryRepository {

    /**
     * The only call without parameters; the implementation alone decides which KOL data comes
     * back.
     */
    suspend fun getKol(): Result<RepoYoutubeKolRes>

    suspend fun getSummary(
        request: RepoYoutubeSummaryRequest
    ): Result<RepoYoutubeSummaryRes>

    suspend fun getAudioCommoditySummary(
        request: RepoYoutubeCommoditySummaryRequest
    ): Result<Map<String, RepoYoutubeCommodityAudioSummaryRes>>

    /**
     * Differs from getAudioSummaryByCommodityId only by its paged request and paged per-entry
     * result type.
     */
    suspend fun getAudioSummaryByCommodityIdPaged(
        request: RepoYoutubeSummaryByCommodityIdPagedRequest
    ): Result<Map<String, RepoYoutubeCommodityAudioSummaryPagedRes>>

    suspend fun getAudioSummaryByCommodityId(
        request: RepoYoutubeSummaryByCommodityIdRequest
    ): Result<Map<String, RepoYoutubeCommodityAudioSummaryRes>>
}

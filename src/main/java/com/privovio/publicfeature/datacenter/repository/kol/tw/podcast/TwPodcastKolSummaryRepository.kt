/*
 * Declares the suspending data-access contract for podcast KOL data. It has one call for the KOL
 * record and one for a summary. Three calls return audio summaries as string-keyed maps: one for a
 * general commodity request, one by commodity id, and one by commodity id in pages. Each call
 * returns a Kotlin Result, so callers read success or failure from the returned value.
 */
package com.privovio.publicfeature.datacenter.repository.kol.tw.podcast

import com.privovio.publicfeature.datacenter.repository.kol.data.podcast.commoditysummary.RepoPodcastCommodityAudioSummaryPagedRes
import com.privovio.publicfeature.datacenter.repository.kol.data.podcast.commoditysummary.RepoPodcastCommodityAudioSummaryRes
import com.privovio.publicfeature.datacenter.repository.kol.data.podcast.commoditysummary.RepoPodcastCommoditySummaryRequest
import com.privovio.publicfeature.datacenter.repository.kol.data.podcast.commoditysummary.RepoPodcastSummaryByCommodityIdPagedRequest
import com.privovio.publicfeature.datacenter.repository.kol.data.podcast.commoditysummary.RepoPodcastSummaryByCommodityIdRequest
import com.privovio.publicfeature.datacenter.repository.kol.data.podcast.kol.RepoPodcastKolRes
import com.privovio.publicfeature.datacenter.repository.kol.data.podcast.summary.RepoPodcastSummaryRequest
import com.privovio.publicfeature.datacenter.repository.kol.data.podcast.summary.RepoPodcastSummaryRes

interface TwPodcastKolSummaryRepository {

    /**
     * Takes no request object, unlike the other four calls, so nothing the caller passes shapes
     * this result.
     */
    suspend fun getKol(): Result<RepoPodcastKolRes>

    suspend fun getSummary(
        request: RepoPodcastSummaryRequest
    ): Result<RepoPodcastSummaryRes>

    suspend fun getAudioCommoditySummary(
        request: RepoPodcastCommoditySummaryRequest
    ): Result<Map<String, RepoPodcastCommodityAudioSummaryRes>>

    /**
     * Paged form of the commodity-id lookup below; only the request type and the per-entry result
     * type differ.
     */
    suspend fun getAudioSummaryByCommodityIdPaged(
        request: RepoPodcastSummaryByCommodityIdPagedRequest
    ): Result<Map<String, RepoPodcastCommodityAudioSummaryPagedRes>>

    suspend fun getAudioSummaryByCommodityId(
        request: RepoPodcastSummaryByCommodityIdRequest
    ): Result<Map<String, RepoPodcastCommodityAudioSummaryRes>>
}

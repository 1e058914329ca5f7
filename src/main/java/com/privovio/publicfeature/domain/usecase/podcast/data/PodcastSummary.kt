/*
 * Turns a repository podcast summary response into a domain summary, resolving each commodity
 * analysis through a commodity map the caller supplies.
 */
package com.privovio.publicfeature.domain.usecase.podcast.data

import com.privovio.publicfeature.datacenter.repository.kol.data.podcast.summary.RepoPodcastSummaryRes
import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.usecase.video.data.VideoAnalysis
import com.privovio.publicfeature.domain.usecase.video.data.toVideoAnalysis
import java.util.Calendar

data class PodcastSummary(
    val podcastId: Long?,
    val date: Calendar?,
    val summaries: List<String>,
    val relatedStockIds: List<String>,
    val mentionedStockIds: List<String>,
    val analysisList: List<VideoAnalysis>,
)

/**
 * The same commodityMap goes to every toVideoAnalysis call, so the caller must build it first;
 * summaries and both stock id lists reuse the source list references.
 */
fun RepoPodcastSummaryRes.toPodcastSummary(commodityMap: Map<String, AppCommodity>): PodcastSummary {
    return PodcastSummary(
        podcastId = this.podcastId,
        date = this.date,
        summaries = this.summaries,
        relatedStockIds = this.relatedStockIds,
        mentionedStockIds = this.mentionedStockIds,
        analysisList = this.commodityAnalysisList.map {
            // Output order follows commodityAnalysisList, and an empty source list gives an empty
            // analysisList.
            it.toVideoAnalysis(commodityMap)
        }
    )
}

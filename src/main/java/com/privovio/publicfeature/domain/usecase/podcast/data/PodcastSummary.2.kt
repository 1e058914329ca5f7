package com.privovio.publicfeature.domain.usecase.podcast.data

import com.privovio.publicfeature.datacenter.repository.kol.data.podcast.summary.RepoPodcastSummaryRes
import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import com.privovio.publicfeature.domain.usecase.video.data.toVideoAnalysis

/**
 * Every commodity analysis goes through the video mapper, so podcast and video summaries share one
 * analysis model, each item receiving the same commodityMap.
 */
fun RepoPodcastSummaryRes.toPodcastSummary(commodityMap: Map<String, AppCommodity>): PodcastSummary {
    return PodcastSummary(
        podcastId = this.podcastId,
        date = this.date,
        summaries = this.summaries,
        relatedStockIds = this.relatedStockIds,
        mentionedStockIds = this.mentionedStockIds,
        analysisList = this.commodityAnalysisList.map {
            it.toVideoAnalysis(commodityMap)
        }
    )
}

/*
 * Converts a repository YouTube summary response into the domain VideoSummary. Each commodity
 * analysis becomes a VideoAnalysis, looked up through a commodity map that the caller supplies.
 */
package com.privovio.publicfeature.domain.usecase.video.data

import com.privovio.publicfeature.datacenter.repository.kol.data.RepoKolCommodityAnalysis
import com.privovio.publicfeature.datacenter.repository.kol.data.youtube.summary.RepoYoutubeSummaryRes
import com.privovio.publicfeature.domain.model.commodity.AppCommodity
import java.util.Calendar

/**
 * Only title is made non-null here; youtubeId and date can still be null, so consumers must handle
 * a summary with no video id or no date.
 */
data class VideoSummary(
    val youtubeId: String?,
    val date: Calendar?,
    val title: String,
    val summaries: List<String>,
    val relatedStockIds: List<String>,
    val mentionedStockIds: List<String>,
    val analysisList: List<VideoAnalysis>,
)

/**
 * Every analysis in the list gets the same commodityMap. A null title becomes an empty string.
 */
fun RepoYoutubeSummaryRes.toVideoSummary(commodityMap: Map<String, AppCommodity>): VideoSummary {
    return VideoSummary(
        youtubeId = this.youtubeId,
        date = this.date,
        title = this.title ?: "",
        summaries = this.summaries,
        relatedStockIds = this.relatedStockIds,
        mentionedStockIds = this.mentionedStockIds,
        analysisList = this.commodityAnalysisList.map { repoCommodityAnalysis: RepoKolCommodityAnalysis ->
            repoCommodityAnalysis.toVideoAnalysis(
                commodityMap = commodityMap
            )
        }
    )
}

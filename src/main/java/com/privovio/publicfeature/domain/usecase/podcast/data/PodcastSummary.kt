package com.privovio.publicfeature.domain.usecase.podcast.data

import com.privovio.publicfeature.domain.usecase.video.data.VideoAnalysis
import java.util.Calendar

/**
 * Only podcastId and date are nullable; the lists may be empty.
 */
data class PodcastSummary(
    val podcastId: Long?,
    val date: Calendar?,
    val summaries: List<String>,
    val relatedStockIds: List<String>,
    val mentionedStockIds: List<String>,
    val analysisList: List<VideoAnalysis>,
)

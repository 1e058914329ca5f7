package com.privovio.publicfeature.datacenter.repository.kol.data.podcast.summary

import com.privovio.publicfeature.datacenter.repository.kol.data.RepoKolCommodityAnalysis
import java.util.Calendar

/**
 * Podcast摘要
 *
 * @property podcastId podcast ID
 * @property date podcast發布時間
 * @property summaries podcast重點摘要
 * @property relatedStockIds 相關股票
 * @property mentionedStockIds 提到的股票
 * @property commodityAnalysisList 提到的股票列表內容
 */
data class RepoPodcastSummaryRes(
    val podcastId: Long?,
    val date: Calendar?,
    val summaries: List<String>,
    val relatedStockIds: List<String>,
    val mentionedStockIds: List<String>,
    val commodityAnalysisList: List<RepoKolCommodityAnalysis>
)

/*
 * Converts a Taiwan podcast summary response body into the repository model RepoPodcastSummaryRes.
 * Every field is read through the nullable data?.twSummary chain, so a missing data or twSummary
 * section gives a null podcastId and date and empty lists instead of failing.
 */
package com.privovio.publicfeature.datacenter.repository.kol.data.podcast.summary

import com.privovio.backend2.kolyoutubesummary.service.api.tw.podcast.summary.TwPodcastSummaryResponseBody
import com.privovio.publicfeature.datacenter.repository.kol.data.RepoKolCommodityAnalysis
import com.privovio.publicfeature.datacenter.repository.kol.data.toRepoCommodityAnalysis
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import com.privovio.publicfeature.utils.android.extension.taiwanTime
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

fun TwPodcastSummaryResponseBody.toRepoPodcastSummaryRes(): RepoPodcastSummaryRes {
    val timeStamp = data?.twSummary?.timeStamp
    /**
     * A null timestamp leaves date null; otherwise the taiwanTime extension produces the Calendar.
     */
    val date = timeStamp?.taiwanTime

    /**
     * Entries whose toRepoCommodityAnalysis result is null are dropped, and a null commKeyAnalysis
     * becomes an empty list.
     */
    val commodityAnalysis = data?.twSummary
        ?.commKeyAnalysis
        ?.mapNotNull {
            it.toRepoCommodityAnalysis()
        } ?: emptyList()

    /**
     * Absent summary and stock lists are replaced with empty lists, so the list fields are never
     * null.
     */
    return RepoPodcastSummaryRes(
        podcastId = data?.twSummary?.podcastId,
        date = date,
        summaries = data?.twSummary?.summary ?: emptyList(),
        relatedStockIds = data?.twSummary?.relatedStocks ?: emptyList(),
        mentionedStockIds = data?.twSummary?.mentionedStocks ?: emptyList(),
        commodityAnalysisList = commodityAnalysis
    )
}

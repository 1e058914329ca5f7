/*
 * Maps a YouTube summary response body into a repository summary, converting the timestamp through
 * getTaiwanTime and each commodity analysis entry through toRepoCommodityAnalysis. A missing
 * summary leaves the nullable fields null and every list empty.
 */
package com.privovio.publicfeature.datacenter.repository.kol.data.youtube.summary

import com.privovio.backend2.kolyoutubesummary.service.api.tw.youtube.summary.TwYoutubeSummaryResponseBody
import com.privovio.publicfeature.datacenter.repository.kol.data.RepoKolCommodityAnalysis
import com.privovio.publicfeature.datacenter.repository.kol.data.toRepoCommodityAnalysis
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime
import java.util.Calendar

/**
 * KOL本文與結論
 * 影片（上架時間）
 * @param youtubeId Youtube id
 * @param date 日期
 * @param title 影片標題
 * @param summaries 內文
 * @param relatedStockIds 相關股票
 * @param mentionedStockIds 提及股票
 * @param commodityAnalysisList 出現的商品分析
 */
data class RepoYoutubeSummaryRes(
    val youtubeId: String?,
    val date: Calendar?,
    val title: String?,
    val summaries: List<String>,
    val relatedStockIds: List<String>,
    val mentionedStockIds: List<String>,
    val commodityAnalysisList: List<RepoKolCommodityAnalysis>
)

fun TwYoutubeSummaryResponseBody.toRepoYoutubeSummaryRes(): RepoYoutubeSummaryRes {
    val youtube = data?.twSummary
    /**
     * The date stays null when there is no summary or no timestamp; otherwise getTaiwanTime builds
     * the Calendar.
     */
    val time = youtube?.timeStamp?.let {
        getTaiwanTime(it)
    }
    /**
     * Entries whose conversion returns null are dropped, so the result list can be shorter than
     * commKeyAnalysis.
     */
    val commodityAnalysisList = youtube?.commKeyAnalysis?.mapNotNull {
        it.toRepoCommodityAnalysis()
    }.orEmpty()
    /**
     * Null summary and stock lists become empty lists.
     */
    return RepoYoutubeSummaryRes(
        youtubeId = youtube?.youTubeId,
        date = time,
        title = youtube?.title,
        summaries = youtube?.summary.orEmpty(),
        relatedStockIds = youtube?.relatedStocks.orEmpty(),
        mentionedStockIds = youtube?.mentionedStocks.orEmpty(),
        commodityAnalysisList = commodityAnalysisList
    )
}

@file:JvmName("RepoYoutubeSummaryResKt")

package com.privovio.publicfeature.datacenter.repository.kol.data.youtube.summary

import com.privovio.backend2.kolyoutubesummary.service.api.tw.youtube.summary.TwYoutubeSummaryResponseBody
import com.privovio.publicfeature.datacenter.repository.kol.data.toRepoCommodityAnalysis
import com.privovio.publicfeature.utils.android.extension.getTaiwanTime

/**
 * With no data or twSummary, every field becomes null and every list empty rather than failing.
 */
fun TwYoutubeSummaryResponseBody.toRepoYoutubeSummaryRes(): RepoYoutubeSummaryRes {
    val youtube = data?.twSummary
    val time = youtube?.timeStamp?.let {
        getTaiwanTime(it)
    }
    // Entries whose conversion returns null are dropped, so this can be shorter than
    // commKeyAnalysis.
    val commodityAnalysisList = youtube?.commKeyAnalysis?.mapNotNull {
        it.toRepoCommodityAnalysis()
    }.orEmpty()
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

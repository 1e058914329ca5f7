package com.privovio.publicfeature.datacenter.repository.kol.data.youtube.summary

import com.privovio.publicfeature.datacenter.repository.kol.data.RepoKolCommodityAnalysis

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

package com.privovio.publicfeature.domain.usecase.kol.data

/**
 * KOL趨勢意見資料
 *
 * @property kolName KOL名稱
 * @property thumbnailMediumUrl mediumThumbnail 影像網址
 * @property threeMonthEntries 過去三個月資料列表
 * @property timeLines 時間軸列表
 * @property threeMonthSummaries 過去三個月重點摘要
 * @property historySummaries 所有歷史摘要
 */
data class KolTrendOpinionData(
    val kolName: String,
    val thumbnailMediumUrl: String,
    val threeMonthEntries: List<KolTrendEntry>,
    val timeLines: List<KolTrendTimeLine>,
    val threeMonthSummaries: List<KolSummary>,
    val historySummaries: List<KolSummary>
)

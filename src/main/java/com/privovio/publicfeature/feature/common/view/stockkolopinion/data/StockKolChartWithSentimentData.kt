package com.privovio.publicfeature.feature.common.view.stockkolopinion.data

/**
 * 聚合圖表完整資料
 *
 * @property trendEntries 趨勢圖表資料來源
 * @property highlightEntryIndex 主要顯示 [trendEntries] 哪個索引元素, [trendEntries] 為 emptyList() 時預設為 null
 * @property bullishCount 看多數
 * @property bearishCount 看空數
 * @property neutralCount 中立數
 * @property totalCount 總數
 * @property timeLines 趨勢區間，ex: [ 1 日 | 1 週 | 1 月 | 3 月]
 */
data class StockKolChartWithSentimentData(
    val trendEntries: List<StockKolTrendEntry> = emptyList(),
    val highlightEntryIndex: Int? = null,
    val bullishCount: Int = 0,
    val bearishCount: Int = 0,
    val neutralCount: Int = 0,
    val totalCount: Int = 0,
    val timeLines: List<StockKolTrendTimeLine> = emptyList()
)

package com.privovio.publicfeature.feature.common.view.breakingnews.data

/**
 * 焦點新聞的畫面狀態
 *
 * @param breakingNewsItems 要顯示的新聞 (已依展開、收合狀態取好數量)
 * @param newsListStatus 列表的展開、收合狀態
 */
data class BreakingNewsUiState(
    val breakingNewsItems: List<BreakingNewsItem> = emptyList(),
    val newsListStatus: BreakingNewsListStatus = BreakingNewsListStatus.None
)

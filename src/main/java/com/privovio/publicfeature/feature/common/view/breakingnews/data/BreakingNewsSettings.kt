package com.privovio.publicfeature.feature.common.view.breakingnews.data

/**
 * @param showTitleArrow 是否顯示最上方可以點擊的箭頭
 * @param isExpandable 是否開啟強制展開按鈕
 * @param minNewsCounts 最基本的新聞數量
 * @param maxNewsCounts 最多的新聞數量
 */
data class BreakingNewsSettings(
    val showTitleArrow: Boolean = true,
    val isExpandable: Boolean = true,
    val minNewsCounts: Int = 3,
    val maxNewsCounts: Int = 7
)

package com.privovio.publicfeature.feature.newsfeed.view.articlecontent.data

import com.privovio.publicfeature.domain.usecase.newsfeed.data.InvestmentStrategyArticleDetail
import com.privovio.publicfeature.domain.usecase.newsfeed.data.InvestmentStrategyAuthorInfo
import com.privovio.publicfeature.domain.usecase.newsfeed.data.ReadMoreQuestionsState
import com.privovio.publicfeature.feature.common.model.data.WorkingState

/**
 * 投資策略內容頁：文章數據狀態
 */
data class InvestmentStrategyContentUiState(
    /**
     * 載入文章數據的狀態
     */
    val articleLoadWorkingState: WorkingState = WorkingState.Idle,

    /**
     * 文章列表
     */
    val articles: List<InvestmentStrategyArticleDetail> = emptyList(),

    /**
     * 当前显示的文章索引
     */
    val currentArticleIndex: Int = 0,

    /**
     * 作者信息
     */
    val authorInfo: InvestmentStrategyAuthorInfo? = null,

    /**
     * 當前選擇的字體大小 (百分比)
     */
    val fontZoom: Int = 100,

    /**
     * 是否顯示字體大小選單
     */
    val isShowFontZoomMenu: Boolean = false,

    /**
     * 下一页文章的加载状态
     */
    val nextArticlesWorkingState: WorkingState = WorkingState.Idle,

    /**
     * 是否还有更多文章可以加载
     */
    val hasMoreArticles: Boolean = true,

    /**
     * 每篇文章的精選提問狀態
     */
    val readMoreQuestionsStates: Map<String, ReadMoreQuestionsState> = emptyMap()
) {
    /**
     * 获取当前显示的文章
     */
    val currentArticle: InvestmentStrategyArticleDetail?
        get() = articles.getOrNull(currentArticleIndex)
}

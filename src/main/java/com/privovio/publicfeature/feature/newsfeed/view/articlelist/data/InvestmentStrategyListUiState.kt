package com.privovio.publicfeature.feature.newsfeed.view.articlelist.data

import com.privovio.publicfeature.domain.usecase.newsfeed.data.InvestmentStrategyArticleItem
import com.privovio.publicfeature.feature.newsfeed.view.common.TimelineDay

/**
 * 投資策略文章列表 UI 狀態
 */
data class InvestmentStrategyListUiState(
    val articles: List<InvestmentStrategyArticleItem> = emptyList(),
    val firstPageWorkingState: InvestmentStrategyWorkingState = InvestmentStrategyWorkingState.Idle,
    val loadMoreWorkingState: InvestmentStrategyWorkingState = InvestmentStrategyWorkingState.Idle,
    val refreshWorkingState: InvestmentStrategyWorkingState = InvestmentStrategyWorkingState.Idle,
    val hasNextPage: Boolean = true,
    val errorMessage: String? = null,
    val timelineDays: List<TimelineDay> = emptyList()
) {
    /**
     * 是否正在載入
     */
    val isLoading: Boolean
        get() = firstPageWorkingState == InvestmentStrategyWorkingState.Loading

    /**
     * 是否正在載入更多
     */
    val isLoadingMore: Boolean
        get() = loadMoreWorkingState == InvestmentStrategyWorkingState.Loading

    /**
     * 是否正在刷新
     */
    val isRefreshing: Boolean
        get() = refreshWorkingState == InvestmentStrategyWorkingState.Loading

    /**
     * 是否有載入更多錯誤
     */
    val isLoadMoreError: Boolean
        get() = loadMoreWorkingState is InvestmentStrategyWorkingState.Error
}

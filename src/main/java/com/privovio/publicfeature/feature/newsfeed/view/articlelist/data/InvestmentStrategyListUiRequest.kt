package com.privovio.publicfeature.feature.newsfeed.view.articlelist.data

import com.privovio.publicfeature.domain.usecase.newsfeed.data.InvestmentStrategyArticleItem

/**
 * 投資策略文章列表 UI 請求（使用者操作）
 */
sealed class InvestmentStrategyListUiRequest {
    /**
     * 重試首次載入
     */
    data object Retry : InvestmentStrategyListUiRequest()

    /**
     * 重試載入更多
     */
    data object RetryLoadMore : InvestmentStrategyListUiRequest()

    /**
     * 更新滾動位置
     * @param lastVisibleLazyIndex 最後可見項目的 Lazy Column index
     */
    data class UpdateScrollPosition(val lastVisibleLazyIndex: Int) : InvestmentStrategyListUiRequest()

    /**
     * 刷新列表
     */
    data object Refresh : InvestmentStrategyListUiRequest()

    /**
     * 點擊文章
     * @param article 文章資訊
     */
    data class ClickArticle(val article: InvestmentStrategyArticleItem) : InvestmentStrategyListUiRequest()

    /**
     * 點擊股票標籤
     * @param stockTag 股票標籤資訊
     */
    data class ClickStockTag(val stockTag: InvestmentStrategyArticleItem.StockTag) : InvestmentStrategyListUiRequest()
}

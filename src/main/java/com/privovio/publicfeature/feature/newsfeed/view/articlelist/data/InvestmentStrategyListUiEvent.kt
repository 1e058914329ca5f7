package com.privovio.publicfeature.feature.newsfeed.view.articlelist.data

import com.privovio.publicfeature.domain.usecase.newsfeed.data.InvestmentStrategyArticleItem

/**
 * 投資策略文章列表 UI 事件（一次性事件）
 */
sealed class InvestmentStrategyListUiEvent {
    /**
     * 導航到文章詳情頁
     * @param articleId 文章 ID
     * @param authorId 作者 ID
     * @param isPinned 是否為置頂文章
     */
    data class NavigateToArticle(
        val articleId: String,
        val authorId: String,
        val isPinned: Boolean
    ) : InvestmentStrategyListUiEvent()

    /**
     * 導航到股票頁面
     * @param stockTag 股票標籤資訊
     */
    data class NavigateToStock(
        val stockTag: InvestmentStrategyArticleItem.StockTag
    ) : InvestmentStrategyListUiEvent()

    /**
     * 顯示錯誤訊息
     * @param message 錯誤訊息
     */
    data class ShowError(val message: String) : InvestmentStrategyListUiEvent()
}

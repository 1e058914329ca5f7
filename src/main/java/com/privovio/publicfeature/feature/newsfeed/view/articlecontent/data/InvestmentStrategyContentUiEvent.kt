package com.privovio.publicfeature.feature.newsfeed.view.articlecontent.data

import com.privovio.publicfeature.domain.usecase.newsfeed.data.InvestmentStrategyArticleItem

/**
 * 投資策略內容頁的事件
 */
sealed class InvestmentStrategyContentUiEvent {
    /**
     * 跳轉到股票頁面
     */
    data class NavigateToStock(val stockTag: InvestmentStrategyArticleItem.StockTag) : InvestmentStrategyContentUiEvent()

    /**
     * 分享文章
     */
    data class ShareArticle(val title: String, val url: String) : InvestmentStrategyContentUiEvent()
    
    /**
     * 跳轉到VIP升級頁面
     */
    data object NavigateToVipUpgrade : InvestmentStrategyContentUiEvent()
    
    /**
     * 顯示錯誤訊息
     */
    data class ShowError(val message: String) : InvestmentStrategyContentUiEvent()
}

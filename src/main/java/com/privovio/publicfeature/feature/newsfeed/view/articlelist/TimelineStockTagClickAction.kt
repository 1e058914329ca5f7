/*
 * Click handler for a stock tag on a timeline card that wraps the tapped tag in a ClickStockTag
 * request and passes it to onRequest, leaving the handling to the list owner.
 */
package com.privovio.publicfeature.feature.newsfeed.view.articlelist

import com.privovio.publicfeature.domain.usecase.newsfeed.data.InvestmentStrategyArticleItem
import com.privovio.publicfeature.feature.newsfeed.view.articlelist.data.InvestmentStrategyListUiRequest

internal class TimelineStockTagClickAction(
    private val onRequest: (InvestmentStrategyListUiRequest) -> Unit
) : (InvestmentStrategyArticleItem.StockTag) -> Unit {

    override fun invoke(stockTag: InvestmentStrategyArticleItem.StockTag) {
        onRequest(InvestmentStrategyListUiRequest.ClickStockTag(stockTag))
    }
}

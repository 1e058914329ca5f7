/*
 * Renders one article card of a lazy list by its index and turns the card's two click kinds into
 * requests sent to the onRequest callback, so the list owner decides what an article or stock tag
 * click does.
 */
package com.privovio.publicfeature.feature.newsfeed.view.articlelist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.privovio.publicfeature.domain.usecase.newsfeed.data.InvestmentStrategyArticleItem
import com.privovio.publicfeature.feature.newsfeed.view.articlelist.component.InvestmentStrategyArticleCard
import com.privovio.publicfeature.feature.newsfeed.view.articlelist.data.InvestmentStrategyListUiRequest

internal class ArticleItemContent(
    private val items: List<InvestmentStrategyArticleItem>,
    private val onRequest: (InvestmentStrategyListUiRequest) -> Unit
) {

    @Composable
    fun Content(scope: LazyItemScope, index: Int) {
        // The index must be within items or the lookup throws; each click lambda captures this
        // article, so a click reports the same item that was drawn.
        val article = items[index]
        InvestmentStrategyArticleCard(
            article = article,
            onClick = {
                onRequest(InvestmentStrategyListUiRequest.ClickArticle(article))
            },
            onStockTagClick = {
                onRequest(InvestmentStrategyListUiRequest.ClickStockTag(it))
            }
        )
    }
}

/*
 * Draws one investment strategy article card for a list position and turns its clicks into list
 * requests, remembering the callbacks so recompositions reuse the same lambda instances.
 */
package com.privovio.publicfeature.feature.newsfeed.view.articlelist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.privovio.publicfeature.domain.usecase.newsfeed.data.InvestmentStrategyArticleItem
import com.privovio.publicfeature.feature.newsfeed.view.articlelist.component.InvestmentStrategyArticleCard
import com.privovio.publicfeature.feature.newsfeed.view.articlelist.data.InvestmentStrategyListUiRequest

/**
 * Renders the article card at [index], forwarding article and stock tag clicks as
 * [InvestmentStrategyListUiRequest]s.
 */
@Composable
internal fun LazyItemScope.InvestmentStrategyListItem(
    index: Int,
    items: List<InvestmentStrategyArticleItem>,
    onRequest: (InvestmentStrategyListUiRequest) -> Unit,
) {
    val item = items[index]
    // Keyed on the item as well, so a changed item at this index gets a click handler that reports
    // the current item rather than a stale one.
    val onClick = remember(onRequest, item) {
        { onRequest(InvestmentStrategyListUiRequest.ClickArticle(item)) }
    }
    // Depends only on onRequest because the stock tag arrives as an argument.
    val onStockTagClick: (InvestmentStrategyArticleItem.StockTag) -> Unit =
        remember(onRequest) {
            { stockTag ->
                onRequest(
                    InvestmentStrategyListUiRequest.ClickStockTag(stockTag)
                )
            }
        }

    InvestmentStrategyArticleCard(
        article = item,
        onClick = onClick,
        onStockTagClick = onStockTagClick
    )
}

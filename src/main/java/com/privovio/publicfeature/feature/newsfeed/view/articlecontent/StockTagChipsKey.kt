/*
 * Turns a per-tag key lambda into an index-based one through items[index], so each chip's key
 * comes from its tag and not its position.
 */
package com.privovio.publicfeature.feature.newsfeed.view.articlecontent

import com.privovio.publicfeature.domain.usecase.newsfeed.data.InvestmentStrategyArticleItem

private class StockTagChipsKey(
    private val key: (InvestmentStrategyArticleItem.StockTag) -> Any,
    private val items: List<InvestmentStrategyArticleItem.StockTag>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}

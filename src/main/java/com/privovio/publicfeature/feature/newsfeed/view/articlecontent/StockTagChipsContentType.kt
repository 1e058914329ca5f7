/*
 * Turns a per-tag content-type lambda into an index-based one by looking up items[index]; an
 * out-of-range index throws IndexOutOfBoundsException.
 */
package com.privovio.publicfeature.feature.newsfeed.view.articlecontent

import com.privovio.publicfeature.domain.usecase.newsfeed.data.InvestmentStrategyArticleItem

private class StockTagChipsContentType(
    private val contentType: (InvestmentStrategyArticleItem.StockTag) -> Any?,
    private val items: List<InvestmentStrategyArticleItem.StockTag>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

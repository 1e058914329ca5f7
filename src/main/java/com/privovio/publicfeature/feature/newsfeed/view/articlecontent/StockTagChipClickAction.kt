/*
 * Binds a click callback to one fixed stock tag as a no-argument function, so invoking it calls
 * onClick with that tag.
 */
package com.privovio.publicfeature.feature.newsfeed.view.articlecontent

import com.privovio.publicfeature.domain.usecase.newsfeed.data.InvestmentStrategyArticleItem

private class StockTagChipClickAction(
    private val onClick: (InvestmentStrategyArticleItem.StockTag) -> Unit,
    private val tag: InvestmentStrategyArticleItem.StockTag,
) : () -> Unit {
    override fun invoke() {
        onClick(tag)
    }
}

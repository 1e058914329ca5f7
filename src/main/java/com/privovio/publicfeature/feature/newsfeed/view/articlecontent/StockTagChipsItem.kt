/*
 * Draws the stock tag at position index of items as a StockTagChip showing the tag's name;
 * clicking it passes that same tag to onClick. An out-of-range index throws.
 */
package com.privovio.publicfeature.feature.newsfeed.view.articlecontent

import androidx.compose.runtime.Composable

import com.privovio.publicfeature.domain.usecase.newsfeed.data.InvestmentStrategyArticleItem
import com.privovio.publicfeature.feature.newsfeed.view.articlelist.component.StockTagChip

@Composable
private fun StockTagChipsItem(
    items: List<InvestmentStrategyArticleItem.StockTag>,
    index: Int,
    onClick: (InvestmentStrategyArticleItem.StockTag) -> Unit
) {
    val tag = items[index]
    StockTagChip(
        name = tag.name,
        onClick = { onClick(tag) }
    )
}

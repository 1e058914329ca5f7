/*
 * Renders one timeline row for a lazy list. An instance is passed as the item-content lambda, and
 * for each index it draws either a time header or an article card from items. Clicks on an article
 * and actions from the card are sent on to onRequest.
 */
package com.privovio.publicfeature.feature.newsfeed.view.articlelist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.privovio.publicfeature.feature.newsfeed.view.articlelist.component.InvestmentStrategyTimelineArticleCard
import com.privovio.publicfeature.feature.newsfeed.view.articlelist.component.InvestmentStrategyTimelineTimeHeader
import com.privovio.publicfeature.feature.newsfeed.view.common.TimelineEntry

class InvestmentStrategyItemContent(
    val items: List<TimelineEntry>,
    val onRequest: (InvestmentStrategyArticleAction) -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(
        listScope: LazyItemScope,
        index: Int
    ) {
        // The caller's item count must match items.size, since items[index] throws for an
        // out-of-range index. The remember calls are keyed on onRequest and entry, so each row
        // reuses its lambdas across recompositions until one of those keys changes.
        when (val entry = items[index]) {
            is TimelineEntry.TimeHeader -> InvestmentStrategyTimelineTimeHeader(
                time = entry.time,
                isFirstInDay = entry.isFirstInDay
            )

            is TimelineEntry.Article -> InvestmentStrategyTimelineArticleCard(
                article = entry.article,
                onItemClick = remember(onRequest, entry) {
                    { onRequest(InvestmentStrategyArticleAction.ClickArticle(entry.article)) }
                },
                enhancedActionHandler = remember(onRequest) {
                    { action -> onRequest(action) }
                }
            )
        }
    }
}

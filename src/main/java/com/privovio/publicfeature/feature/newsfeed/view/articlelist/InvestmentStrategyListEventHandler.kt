/*
 * Turns one-shot events from the article list into side effects: analytics logging, navigation
 * through the supplied callbacks, or an error toast. Each event kind has its own branch, and where
 * analytics applies it is logged before the navigation callback runs.
 */
package com.privovio.publicfeature.feature.newsfeed.view.articlelist

import android.content.Context
import com.privovio.publicfeature.domain.usecase.newsfeed.data.InvestmentStrategyArticleItem
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logNewsfeedArticleInvestmentClicked
import com.privovio.publicfeature.feature.analytics.extension.logNewsfeedStockEntered
import com.privovio.publicfeature.feature.analytics.model.event.newsfeed.Newsfeed
import com.privovio.publicfeature.feature.newsfeed.view.articlelist.data.InvestmentStrategyListUiEvent
import com.privovio.publicfeature.feature.newsfeed.view.articlelist.data.NewsfeedPageType
import com.privovio.publicfeature.ui.foundation.component.toast.toast

internal class InvestmentStrategyListEventHandler(
    private val onNavigateToArticleContent: (articleId: String, authorId: String) -> Unit,
    private val pageType: NewsfeedPageType,
    private val onNavigateToStock: (stockTag: InvestmentStrategyArticleItem.StockTag) -> Unit,
    private val context: Context
) {
    suspend operator fun invoke(event: InvestmentStrategyListUiEvent) {
        when (event) {
            is InvestmentStrategyListUiEvent.NavigateToArticle -> {
                // The event's pinned flag is logged together with the article id.
                analyticsAdapter.logNewsfeedArticleInvestmentClicked(
                    nid = event.articleId,
                    isPinned = event.isPinned
                )
                onNavigateToArticleContent(event.articleId, event.authorId)
            }

            is InvestmentStrategyListUiEvent.NavigateToStock -> {
                // When the page type's name maps to no source, the lookup yields null and logging
                // is skipped, but navigation to the stock below still happens.
                Newsfeed.getFromByPageName(pageName = pageType.pageName)?.let {
                    analyticsAdapter
                        .logNewsfeedStockEntered(from = it)
                }
                onNavigateToStock(event.stockTag)
            }

            is InvestmentStrategyListUiEvent.ShowError -> {
                // Shows the event's message as a toast through the Context given to this handler.
                context.toast(message = event.message)
            }
        }
    }
}

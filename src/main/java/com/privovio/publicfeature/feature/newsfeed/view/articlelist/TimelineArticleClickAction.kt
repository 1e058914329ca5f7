/*
 * Click handler for one timeline entry that sends an article-click request for the article it
 * holds.
 */
package com.privovio.publicfeature.feature.newsfeed.view.articlelist

import com.privovio.publicfeature.feature.newsfeed.view.articlelist.data.InvestmentStrategyListUiRequest
import com.privovio.publicfeature.feature.newsfeed.view.common.TimelineEntry

internal class TimelineArticleClickAction(
    private val onRequest: (InvestmentStrategyListUiRequest) -> Unit,
    private val entry: TimelineEntry
) : () -> Unit {

    override fun invoke() {
        // The entry must be a TimelineEntry.Article; any other kind makes this cast throw when
        // clicked.
        onRequest(InvestmentStrategyListUiRequest.ClickArticle((entry as TimelineEntry.Article).article))
    }
}

/*
 * Adapts the content action callback to a plain article click function, wrapping each clicked
 * forum article in a ClickForumArticle action and sending it on.
 */
package com.privovio.publicfeature.feature.search.view.layout.content

import com.privovio.publicfeature.feature.search.view.component.forum.model.SearchForumArticle
import com.privovio.publicfeature.feature.search.view.layout.content.data.SearchCommodityContentUiAction

internal class ClickForumArticleHandler(private val onUiAction: (SearchCommodityContentUiAction) -> Unit) : (SearchForumArticle) -> Unit {
    override fun invoke(article: SearchForumArticle)
    {
        onUiAction.invoke(
            SearchCommodityContentUiAction.ClickForumArticle(article = article)
        )
    }
}

/*
 * Defines the user interactions the forum search component can report. The only one so far is a
 * click on an article, which carries the clicked SearchForumArticle.
 */
package com.privovio.publicfeature.feature.search.view.component.forum.data

import com.privovio.publicfeature.feature.search.view.component.forum.model.SearchForumArticle

internal sealed class SearchCommodityForumUiAction {

    /**
     * User click article item.
     */
    data class ClickArticle(
        val article: SearchForumArticle
    ) : SearchCommodityForumUiAction()
}

/*
 * Draws one forum article row of a lazy list from the shared items list, followed by a divider,
 * with clicks routed to the content action callback.
 */
package com.privovio.publicfeature.feature.search.view.layout.content

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.search.view.component.forum.SearchCommodityForumArticleItem
import com.privovio.publicfeature.feature.search.view.component.forum.model.SearchForumArticle
import com.privovio.publicfeature.feature.search.view.layout.content.data.SearchCommodityContentUiAction
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333

class SearchCommodityForumItemContent(private val items: List<Any?>, private val onUiAction: (SearchCommodityContentUiAction) -> Unit) {
    @Composable
    operator fun invoke(
        it: LazyItemScope,
        position: Int
    )
    {
        // The item at position must be a SearchForumArticle inside the list's bounds, or the
        // lookup or cast throws.
        val forumArticle = items[position] as SearchForumArticle
        // Keying remember on onUiAction keeps one click handler across recompositions until the
        // callback changes.
        SearchCommodityForumArticleItem(
            item = forumArticle,
            onClick = remember(onUiAction) { ClickForumArticleHandler(onUiAction) },
            modifier = Modifier.fillMaxWidth()
        )
        Divider(
            color = ColorFF333333
        )
    }
}

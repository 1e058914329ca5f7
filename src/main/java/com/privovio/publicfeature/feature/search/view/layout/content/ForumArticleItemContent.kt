/*
 * Builds the item lambda for one forum article. It reads the entry at the given index from items,
 * casts it to SearchForumArticle and draws it full-width with a divider below. The cast throws if
 * that entry is null or of another type, so items must hold articles at every index this lambda
 * receives.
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

/**
 * Item content for one forum article in [items], followed by a divider.
 */
internal fun ForumArticleItemContent(
    items: List<Any?>,
    onUiAction: (SearchCommodityContentUiAction) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = items[index] as SearchForumArticle
    SearchCommodityForumArticleItem(
        article = item,
        modifier = Modifier
            .fillMaxWidth(),
        onArticleClick = remember(onUiAction) {
            {
                // This handler is remembered by onUiAction and passes the clicked article back as
                // ClickForumArticle.
                onUiAction(
                    SearchCommodityContentUiAction.ClickForumArticle(
                        article = it
                    )
                )
            }
        }
    )
    Divider(color = ColorFF333333)
}

/*
 * Builds the sticky header lambda for the forum section: a full-width forum title on a dark
 * background with 16dp horizontal and 8dp vertical padding. The Int argument of the returned
 * lambda is ignored, so every header made from it draws the same.
 */
package com.privovio.publicfeature.feature.search.view.layout.content

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.search.view.component.forum.SearchCommodityForumTitle
import com.privovio.publicfeature.feature.search.view.layout.content.data.SearchCommodityContentUiAction
import com.privovio.publicfeature.ui.foundation.theme.ColorFF1E1E1E

/**
 * Sticky header showing the forum title with its "more" action.
 */
internal fun ForumTitleStickyHeader(
    onUiAction: (SearchCommodityContentUiAction) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = {
    SearchCommodityForumTitle(
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorFF1E1E1E)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        onMoreClick = remember(onUiAction) {
            {
                // This handler is remembered by onUiAction, so the title's "more" click stays a
                // stable lambda that always sends ClickForumMore.
                onUiAction.invoke(SearchCommodityContentUiAction.ClickForumMore)
            }
        }
    )
}

/*
 * Draws one timeline row for a lazy list index. The row is a time node or an article card, chosen
 * by the entry's type. Card taps are turned into UI requests and passed to onRequest. The items
 * given here must be the same list that sets the lazy list's item count.
 */
package com.privovio.publicfeature.feature.forumv2.news.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.forumv2.news.model.ForumNewsTimelineEntry
import com.privovio.publicfeature.feature.forumv2.news.view.component.ForumNewsTimelineCard
import com.privovio.publicfeature.feature.forumv2.news.view.component.ForumNewsTimelineTimeNode
import com.privovio.publicfeature.feature.forumv2.news.viewmodel.data.ForumNewsTimelineUiRequest

internal class ForumNewsTimelineLoadedViewItemContent(
    private val items: List<ForumNewsTimelineEntry>,
    private val onRequest: (ForumNewsTimelineUiRequest) -> Unit
) {
    /**
     * Because this is an extension on LazyItemScope, it can only be called from inside a lazy list
     * item's content.
     */
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        // Time nodes receive only their time and first-in-day flag. Items are drawn as cards and
        // wire both tap callbacks back to onRequest.
        when (val entry = items[index]) {
            is ForumNewsTimelineEntry.TimeNode -> ForumNewsTimelineTimeNode(
                time = entry.time,
                isFirstInDay = entry.isFirstInDay
            )

            is ForumNewsTimelineEntry.Item -> ForumNewsTimelineCard(
                item = entry.item,
                isLastInDay = entry.isLastInDay,
                onClick = { onRequest(ForumNewsTimelineUiRequest.ClickArticle(entry.item)) },
                onStockTagClick = { tag ->
                    onRequest(
                        ForumNewsTimelineUiRequest.ClickStockTag(
                            tag
                        )
                    )
                }
            )
        }
    }
}

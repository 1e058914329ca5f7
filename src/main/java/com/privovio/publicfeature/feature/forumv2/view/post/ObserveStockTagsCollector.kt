/*
 * For each UI state received, forwards the number of stock tags on the draft post, so downstream
 * sees only a count and never the tags.
 */
package com.privovio.publicfeature.feature.forumv2.view.post

import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostUiStateV2
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveStockTagsCollector(
    collector: FlowCollector<Int>
) : FlowCollector<ForumPostUiStateV2> {
    override suspend fun emit(value: ForumPostUiStateV2) {
        collector.emit(value.postContent.stockTags.size)
    }

    private val collector = collector
}

/*
 * Turns each forum post UI state into its stock tag count for a downstream collector.
 */
package com.privovio.publicfeature.feature.forumv2.view.post

import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostUiStateV2
import kotlinx.coroutines.flow.FlowCollector

class ForumPostStockTagsCollector(private val collector: FlowCollector<Int>) :
    FlowCollector<ForumPostUiStateV2> {
    override suspend fun emit(value: ForumPostUiStateV2) {
        // Forwards the list size, so three tags emit 3 and none emits 0.
        collector.emit(value.postContent.stockTags.size)
    }
}

/*
 * Wraps a post-state flow so that collectors receive only each state's stock tag count.
 */
package com.privovio.publicfeature.feature.forumv2.view.post

import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostUiStateV2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StockTagCountFlow(
    private val flow: Flow<ForumPostUiStateV2>,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Every collect call starts its own collection of the source flow.
        return flow.collect(
            ForumPostStockTagsCollector(collector),
        )
    }
}

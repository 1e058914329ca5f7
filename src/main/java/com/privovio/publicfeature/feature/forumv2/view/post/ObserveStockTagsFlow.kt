/*
 * A cold Int flow over a UI-state source that emits the stock-tag count per state; repeated equal
 * counts pass through, since nothing filters them.
 */
package com.privovio.publicfeature.feature.forumv2.view.post

import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostUiStateV2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveStockTagsFlow(
    private val source: kotlinx.coroutines.flow.Flow<ForumPostUiStateV2>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(ObserveStockTagsCollector(collector))
    }
}

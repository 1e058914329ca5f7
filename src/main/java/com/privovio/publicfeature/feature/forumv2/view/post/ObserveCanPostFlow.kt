/*
 * A cold Boolean flow: each collect subscribes to the source anew and routes every UI state
 * through ObserveCanPostCollector, so no work runs before collection.
 */
package com.privovio.publicfeature.feature.forumv2.view.post

import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostUiStateV2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveCanPostFlow(
    private val source: kotlinx.coroutines.flow.Flow<ForumPostUiStateV2>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(ObserveCanPostCollector(collector))
    }
}

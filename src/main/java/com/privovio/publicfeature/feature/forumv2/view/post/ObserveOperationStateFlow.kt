/*
 * A cold flow that, on each collect, feeds the source UI states through
 * ObserveOperationStateCollector to yield the image, link and cap flags, passing the view model
 * along unchanged.
 */
package com.privovio.publicfeature.feature.forumv2.view.post

import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostUiStateV2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveOperationStateFlow(
    private val source: kotlinx.coroutines.flow.Flow<ForumPostUiStateV2>,
    private val viewModel: ForumPostViewModelV2
) : Flow<Triple<Boolean, Boolean, Boolean>> {
    override suspend fun collect(
        collector: FlowCollector<Triple<Boolean, Boolean, Boolean>>
    ) {
        source.collect(ObserveOperationStateCollector(collector, viewModel))
    }
}

/*
 * A cold flow that maps each flag triple from its source into a ForumPostOperationStateV2 via
 * ObserveOperationStateMapper, which reads the view model's current state on every emission.
 */
package com.privovio.publicfeature.feature.forumv2.view.post

import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostOperationStateV2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveOperationStateMapFlow(
    private val source: kotlinx.coroutines.flow.Flow<Triple<Boolean, Boolean, Boolean>>,
    private val viewModel: ForumPostViewModelV2
) : Flow<ForumPostOperationStateV2> {
    override suspend fun collect(collector: FlowCollector<ForumPostOperationStateV2>) {
        source.collect(ObserveOperationStateMapper(collector, viewModel))
    }
}

/*
 * Adapts a flow of (images, video) flag pairs into operation states built from the view model's
 * state at each emission.
 */
package com.privovio.publicfeature.feature.forum.view.post

import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostOperationState
import kotlin.Pair
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OperationStateCopyFlow(
    private val source: Flow<Pair<Boolean, Boolean>>,
    private val viewModel: ForumPostViewModel
) : Flow<ForumPostOperationState> {
    override suspend fun collect(collector: FlowCollector<ForumPostOperationState>) {
        // Each collect call builds a new collector over the same view model.
        source.collect(
            OperationStateCopyCollector(
                collector,
                viewModel
            )
        )
    }
}

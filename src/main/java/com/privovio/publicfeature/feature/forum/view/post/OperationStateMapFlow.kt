/*
 * Exposes a post UI state flow as a flow of (images, video) presence pairs, mapping each emission
 * through OperationStateMapCollector.
 */
package com.privovio.publicfeature.feature.forum.view.post

import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostUiState
import kotlin.Pair
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OperationStateMapFlow(
    private val source: Flow<ForumPostUiState>
) : Flow<Pair<Boolean, Boolean>> {
    override suspend fun collect(collector: FlowCollector<Pair<Boolean, Boolean>>) {
        // Emission order follows the source.
        source.collect(OperationStateMapCollector(collector))
    }
}

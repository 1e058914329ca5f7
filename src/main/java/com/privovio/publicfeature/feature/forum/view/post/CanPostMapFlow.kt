/*
 * Wraps a post UI state flow as a Boolean flow, routing every source emission through a new
 * CanPostMapCollector.
 */
package com.privovio.publicfeature.feature.forum.view.post

import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CanPostMapFlow(
    private val source: Flow<ForumPostUiState>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // The source is collected only while this flow is being collected.
        source.collect(CanPostMapCollector(collector))
    }
}

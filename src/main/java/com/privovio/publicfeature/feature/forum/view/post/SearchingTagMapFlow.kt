/*
 * Turns a post UI state flow into a Boolean flow that tells whether the stock tag state is
 * SearchingTag.
 */
package com.privovio.publicfeature.feature.forum.view.post

import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SearchingTagMapFlow(
    private val source: Flow<ForumPostUiState>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // A new collector is created for each collection.
        source.collect(SearchingTagMapCollector(collector))
    }
}

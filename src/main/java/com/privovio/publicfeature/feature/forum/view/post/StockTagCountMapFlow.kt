/*
 * Maps a post UI state flow to a flow of stock tag counts, collecting the source only while it is
 * collected.
 */
package com.privovio.publicfeature.feature.forum.view.post

import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StockTagCountMapFlow(
    private val source: Flow<ForumPostUiState>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(StockTagCountMapCollector(collector))
    }
}

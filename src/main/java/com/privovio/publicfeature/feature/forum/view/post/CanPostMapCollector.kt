/*
 * Maps each incoming post UI state to whether its text content is non-empty, then passes that flag
 * to the wrapped collector.
 */
package com.privovio.publicfeature.feature.forum.view.post

import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostUiState
import kotlinx.coroutines.flow.FlowCollector

class CanPostMapCollector<T>(private val downstream: FlowCollector<Boolean>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val state = value as ForumPostUiState
        // Empty content emits false.
        downstream.emit(state.postContent.content.isNotEmpty())
    }
}

/*
 * Emits true downstream whenever the post state's stock tag state is the SearchingTag variant, and
 * false for any other variant.
 */
package com.privovio.publicfeature.feature.forum.view.post

import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostStockTagState
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostUiState
import kotlinx.coroutines.flow.FlowCollector

class SearchingTagMapCollector<T>(private val downstream: FlowCollector<Boolean>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val state = value as ForumPostUiState
        // This is a type check only, so any SearchingTag value matches.
        downstream.emit(state.stockTagState is ForumPostStockTagState.SearchingTag)
    }
}

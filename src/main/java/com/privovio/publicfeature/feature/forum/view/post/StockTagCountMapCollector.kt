/*
 * Emits the number of stock tags on the post for every incoming UI state, so the value is zero
 * when none are chosen.
 */
package com.privovio.publicfeature.feature.forum.view.post

import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostUiState
import kotlinx.coroutines.flow.FlowCollector

class StockTagCountMapCollector<T>(private val downstream: FlowCollector<Int>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit((value as ForumPostUiState).postContent.stockTags.size)
    }

}

/*
 * Reduces each post UI state to two flags, whether images are attached and whether a YouTube id is
 * set, and emits them as a pair.
 */
package com.privovio.publicfeature.feature.forum.view.post

import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostUiState
import kotlin.Pair
import kotlinx.coroutines.flow.FlowCollector

class OperationStateMapCollector<T>(private val downstream: FlowCollector<Pair<Boolean, Boolean>>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val state = value as ForumPostUiState
        val hasImages = state.postContent.images.isNotEmpty()
        val hasYoutubeVideo = state.postContent.youtubeId.isNotEmpty()
        // First is images, second is video.
        downstream.emit(Pair(hasImages, hasYoutubeVideo))
    }
}

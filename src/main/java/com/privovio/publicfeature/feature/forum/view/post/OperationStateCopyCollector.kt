/*
 * Turns an (images present, video present) pair into an updated operation state, copying the other
 * fields from the view model's current state and forwarding the result downstream.
 */
package com.privovio.publicfeature.feature.forum.view.post

import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostOperationState
import kotlin.Pair
import kotlinx.coroutines.flow.FlowCollector

class OperationStateCopyCollector<T>(
    private val downstream: FlowCollector<ForumPostOperationState>,
    private val viewModel: ForumPostViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val (hasImages, hasYoutubeVideo) = value as Pair<Boolean, Boolean>
        // Photos and a YouTube video exclude each other
        val operationState = viewModel._uiState.value.operationState.copy(
            canUploadPhoto = !hasYoutubeVideo,
            canUploadYouTubeVideo = !hasImages
        )
        // Example: (true, false) gives canUploadPhoto true and canUploadYouTubeVideo false.
        downstream.emit(operationState)
    }
}

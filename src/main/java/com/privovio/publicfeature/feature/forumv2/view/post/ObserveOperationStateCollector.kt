/*
 * Reduces each UI state to three flags: whether the draft has any image, whether a YouTube id is
 * set, and whether the image count has reached the cap.
 */
package com.privovio.publicfeature.feature.forumv2.view.post

import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostUiStateV2
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveOperationStateCollector(
    collector: FlowCollector<Triple<Boolean, Boolean, Boolean>>,
    private val viewModel: ForumPostViewModelV2
) : FlowCollector<ForumPostUiStateV2> {
    override suspend fun emit(value: ForumPostUiStateV2) {
        val imgCount = value.postContent.images.size
        val hasLink = value.postContent.youtubeId.isNotEmpty()
        viewModel.isQuestionMode()
        // Uses >= so that exactly 20 images already counts as full, while 19 does not.
        val atImage = imgCount >= 20
        collector.emit(Triple(imgCount > 0, hasLink, atImage))
    }

    private val collector = collector
}

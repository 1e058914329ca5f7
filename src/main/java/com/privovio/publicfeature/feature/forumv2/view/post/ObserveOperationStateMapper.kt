/*
 * Turns the image, link and cap flags into an operation state by copying the view model's current
 * operation state and overwriting only the image, stock-tag and question-mode fields, with the
 * rules picked by question mode.
 */
package com.privovio.publicfeature.feature.forumv2.view.post

import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostOperationStateV2
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveOperationStateMapper(
    collector: FlowCollector<ForumPostOperationStateV2>,
    private val viewModel: ForumPostViewModelV2
) : FlowCollector<Triple<Boolean, Boolean, Boolean>> {
    override suspend fun emit(value: Triple<Boolean, Boolean, Boolean>) {
        val (_, _, atImage) = value
        val hasImage = value.first
        val hasYoutube = value.second
        val prev = viewModel._uiState.value.operationState
        val state = if (viewModel.isQuestionMode()) {
            val canAdd = !atImage
            prev.copy(
                canAddImage = canAdd,
                canAddStockTag = false,
                showQuestionMode = false
            )
        } else {
            // Outside question mode a link blocks images, and either images or a link blocks stock
            // tags; for example, one image and no link give canAddImage true and canAddStockTag
            // false.
            val canAdd = !hasYoutube && !atImage
            val canTag = !hasImage && !hasYoutube
            prev.copy(
                canAddImage = canAdd,
                canAddStockTag = canTag,
                showQuestionMode = true
            )
        }
        collector.emit(state)
    }

    private val collector = collector
}

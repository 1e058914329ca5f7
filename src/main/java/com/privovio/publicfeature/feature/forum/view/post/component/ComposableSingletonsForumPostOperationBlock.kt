/*
 * Previews ForumPostOperationBlock with no-op add-icon, stock-tag and video callbacks, once with
 * the default state and once with a hand-built state.
 */
package com.privovio.publicfeature.feature.forum.view.post.component

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostOperationState

private val operationBlockPreview = @Composable {
    val state = ForumPostOperationState.default
    ForumPostOperationBlock(
        state = state,
        onAddIconClick = {},
        onStockTagClick = {},
        onVideoClick = {}
    )
}

private val operationBlockDisabledPreview = @Composable {
    // Not loading, with both video and image picking switched off, so the disabled controls can be
    // seen.
    val state = ForumPostOperationState(
        isLoading = false,
        isVideoEnable = false,
        isPickerImageEnable = false
    )
    ForumPostOperationBlock(
        state = state,
        onAddIconClick = {},
        onStockTagClick = {},
        onVideoClick = {}
    )
}

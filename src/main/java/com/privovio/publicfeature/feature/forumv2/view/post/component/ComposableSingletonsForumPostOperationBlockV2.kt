/*
 * Holds two composable lambdas that draw ForumPostOperationBlockV2 from the default
 * ForumPostOperationStateV2 with no-op click handlers. The only difference between them is
 * isEnableUpdateMode, so the block can be shown with update mode on and off side by side.
 */
package com.privovio.publicfeature.feature.forumv2.view.post.component

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostOperationStateV2

/**
 * getDefault() is called each time a lambda runs, not once when the object loads.
 */
internal object ComposableSingletonsForumPostOperationBlockV2 {

    //region v2
    // Operation block in update mode
    internal val lambda_1: @Composable () -> Unit = {
        val stateV2 = ForumPostOperationStateV2.getDefault()
        ForumPostOperationBlockV2(
            state = stateV2, isEnableUpdateMode = true, onClickImagePicker = {},
            onClickYoutubeUrlInsert = {}, onClickFollowPostToggle = {})
    }

    // Operation block outside update mode
    internal val lambda_2: @Composable () -> Unit = {
        val stateV2 = ForumPostOperationStateV2.getDefault()
        ForumPostOperationBlockV2(
            state = stateV2, isEnableUpdateMode = false, onClickImagePicker = {},
            onClickYoutubeUrlInsert = {}, onClickFollowPostToggle = {})
    }
    //endregion
}

/*
 * Preview composables for the other-user wall. One shows a one-tab segmented control. The other
 * two render the full wall content from previewOtherUserUiState, once with false and once with
 * true. Both wall previews pass the same fixed values and twelve empty callbacks, so only the flag
 * given to the state builder differs.
 */
package com.privovio.publicfeature.feature.forumv2.wall

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.forumv2.wall.data.MemberWallTab

/**
 * OtherUserWallScreenV2 區域 Preview 用的 composable lambda 集合。
 */
internal object ComposableSingletonsOtherUserWallScreenV2 {
    /** 只有 Dynamic 一段的 SegmentedControl。 */
    internal val lambda1662028865 = @Composable {
        // Using a single-entry tab list with that entry selected shows the control's one-tab case.
        MemberWallSegmentedControl(
            tabs = listOf(
                MemberWallTab.Dynamic,
            ),
            selectedTab = MemberWallTab.Dynamic,
            onTabSelected = {},
        )
    }

    /** 他人頁牆，previewOtherUserUiState(false)；所有 callback 皆為空實作。 */
    internal val lambda528102802 = @Composable {
        val state = previewOtherUserUiState(
            false,
        )
        // Every argument is positional, so its order must follow OtherUserWallContentV2's
        // parameters. Any reordering there needs matching edits here and in the true-state preview
        // below.
        OtherUserWallContentV2(
            state,
            0L,
            false,
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
        )
    }

    /** 他人頁牆，previewOtherUserUiState(true)；所有 callback 皆為空實作。 */
    internal val lambda1176210236 = @Composable {
        val state = previewOtherUserUiState(
            true,
        )
        OtherUserWallContentV2(
            state,
            0L,
            false,
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
        )
    }
}

/*
 * Supplies a preview composable that renders MemberWallSegmentedControl with the Dynamic and
 * Collection tabs, with Dynamic selected.
 */
package com.privovio.publicfeature.feature.forumv2.wall

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.forumv2.wall.data.MemberWallTab

/**
 * MemberWallSegmentedControl 區域 Preview 用的 composable lambda 集合。
 */
internal object ComposableSingletonsMemberWallSegmentedControl {
    /** 兩段（Dynamic / Collection），selectedTab = Dynamic。 */
    internal val lambda742800033 = @Composable {
        // selectedTab is a constant here and onTabSelected does nothing, so the preview shows a
        // static selection.
        MemberWallSegmentedControl(
            tabs = listOf(
                MemberWallTab.Dynamic,
                MemberWallTab.Collection,
            ),
            selectedTab = MemberWallTab.Dynamic,
            onTabSelected = {},
        )
    }
}

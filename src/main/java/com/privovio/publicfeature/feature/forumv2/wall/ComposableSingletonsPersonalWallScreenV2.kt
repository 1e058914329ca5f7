/*
 * Provides a preview composable that builds a PersonalPageUiState with sample name, level and
 * stats. It renders PersonalWallContentV2 with the Dynamic tab selected.
 */
package com.privovio.publicfeature.feature.forumv2.wall

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.common.view.personal.personalpage.data.PersonalPageStatsUiState
import com.privovio.publicfeature.feature.common.view.personal.personalpage.data.PersonalPageUiState
import com.privovio.publicfeature.feature.forumv2.wall.data.MemberWallTab

/**
 * PersonalWallScreenV2 區域 Preview 用的 composable lambda 集合。
 */
internal object ComposableSingletonsPersonalWallScreenV2 {
    /** 個人頁牆：範例資料，selectedTab = Dynamic；所有 callback 皆為空實作。 */
    internal val lambda877844058 = @Composable {
        // The stats range from 8 up to 8800000, so the preview lays out counts of very different
        // lengths.
        val state = PersonalPageUiState(
            userName = "籌K鐵粉",
            avatar = "",
            level = 222,
            hasMore = true,
            stats = PersonalPageStatsUiState(
                followingCount = 88000,
                followerCount = 8800000,
                collectionCount = 888,
                likeCount = 8,
            ),
        )
        // After the state, the tab and two fixed values come fifteen no-op callbacks. Because all
        // are positional, their order must match PersonalWallContentV2's parameter list.
        PersonalWallContentV2(
            state,
            MemberWallTab.Dynamic,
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
            {},
            {},
            {},
        )
    }
}

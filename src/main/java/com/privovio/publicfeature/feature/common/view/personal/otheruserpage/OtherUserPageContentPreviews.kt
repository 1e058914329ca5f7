/*
 * Renders OtherUserPageContent for IDE preview in two variants, each building a fixed
 * OtherUserPageUiState and passing no-op lambdas for every callback. The variants share the same
 * sample user and stats and differ only in the isMe and isFollowing flags, so the page can be
 * compared in both flag combinations side by side.
 */
package com.privovio.publicfeature.feature.common.view.personal.otheruserpage

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.common.view.personal.otheruserpage.data.OtherUserPageStatsUiState
import com.privovio.publicfeature.feature.common.view.personal.otheruserpage.data.OtherUserPageUiState

@Composable
@Preview
@Suppress("MagicNumber")
private fun OtherUserPageContentPreview() {
    // Stat counts range from single digits to millions, so one preview shows how each stat slot
    // holds values of very different sizes.
    val state = OtherUserPageUiState(
        userId = 1,
        userName = "大B",
        avatarUrl = "",
        cmoneyUserId = 222,
        canFollow = true,
        isFollowing = true,
        isMe = false,
        stats = OtherUserPageStatsUiState(
            followerCount = 88000,
            fansCount = 8800000,
            articleCount = 888,
            stockCount = 8
        )
    )
    // All callbacks are empty lambdas, so taps in the preview do nothing.
    OtherUserPageContent(
        state = state,
        onCmoneyUserIdCopyClick = {},
        onFollowersClick = {},
        onFansClick = {},
        onTopicClick = {},
        onStockClick = {},
        onFollowListClick = {},
        onFollowClick = {},
        onUnFollowClick = {},
        onPopThisPage = {},
    )
}

@Composable
@Preview
@Suppress("MagicNumber")
private fun OtherUserPageContentPreviewAlternate() {
    // Matches the first preview except isFollowing is false and isMe is true.
    val state = OtherUserPageUiState(
        userId = 1,
        userName = "大B",
        avatarUrl = "",
        cmoneyUserId = 222,
        canFollow = true,
        isFollowing = false,
        isMe = true,
        stats = OtherUserPageStatsUiState(
            followerCount = 88000,
            fansCount = 8800000,
            articleCount = 888,
            stockCount = 8
        )
    )
    OtherUserPageContent(
        state = state,
        onCmoneyUserIdCopyClick = {},
        onFollowersClick = {},
        onFansClick = {},
        onTopicClick = {},
        onStockClick = {},
        onFollowListClick = {},
        onFollowClick = {},
        onUnFollowClick = {},
        onPopThisPage = {},
    )
}

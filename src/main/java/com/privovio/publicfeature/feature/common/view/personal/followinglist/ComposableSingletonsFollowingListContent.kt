package com.privovio.publicfeature.feature.common.view.personal.followinglist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.privovio.publicfeature.domain.usecase.forum.user.data.FollowingListUser
import com.privovio.publicfeature.feature.common.view.personal.followinglist.data.FollowingListTab
import com.privovio.publicfeature.feature.common.view.personal.followinglist.data.FollowingListUiState

/**
 * 載入更多
 */
internal val loadMoreFooterItem: @Composable LazyItemScope.() -> Unit = {
    LoadMoreFooter()
}

/**
 * 粉絲清單的頁面
 */
internal val followerStatePreview: @Composable () -> Unit = {
    val state = FollowingListUiState(
        userName = "我是籌K小編",
        followingCount = 88,
        followerCount = 95,
        selectedTab = FollowingListTab.Follower,
        list = listOf(
            FollowingListUser(
                id = 1L,
                name = "小A",
                picUrl = "",
                isFollowing = false,
                isLoading = false
            ),
            FollowingListUser(
                id = 2L,
                name = "小B",
                picUrl = "",
                isFollowing = true,
                isLoading = false
            ),
            FollowingListUser(
                id = 3L,
                name = "小C",
                picUrl = "",
                isFollowing = false,
                isLoading = true
            )
        ),
        loadMore = false
    )
    FollowingListContent(
        state = state,
        onBackClick = {},
        onTabClick = { _: FollowingListTab -> },
        onFollowStatusClick = { _: Long -> },
        onItemClick = { _: Long -> },
        onRetryClick = {}
    )
}

/**
 * 追蹤清單的頁面
 */
internal val followingStatePreview: @Composable () -> Unit = {
    val state = FollowingListUiState(
        userName = "我是籌K小編",
        followingCount = 0,
        followerCount = 0,
        selectedTab = FollowingListTab.Following,
        isLoading = false
    )
    FollowingListContent(
        state = state,
        onBackClick = {},
        onTabClick = { _: FollowingListTab -> },
        onFollowStatusClick = { _: Long -> },
        onItemClick = { _: Long -> },
        onRetryClick = {}
    )
}

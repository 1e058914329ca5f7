package com.privovio.publicfeature.feature.common.view.personal.otheruserpage.data

/**
 * 他人頁「動態 / 被按讚數 / 粉絲 / 正在追蹤」四欄原始數字。
 */
data class OtherUserPageStatsUiState(
    val postCount: Int = 0,
    val likeCount: Int = 0,
    val followerCount: Int = 0,
    val followingCount: Int = 0
)

/*
 * Holds four profile counters as integers, each zero by default.
 */
package com.privovio.publicfeature.feature.common.view.personal.personalpage.data

data class PersonalPageStatsUiState(
    val postCount: Int = 0,
    val likeCount: Int = 0,
    val followerCount: Int = 0,
    val followingCount: Int = 0
)

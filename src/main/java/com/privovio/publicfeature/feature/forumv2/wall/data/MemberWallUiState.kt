/*
 * Snapshot of the wall screen; selfMemberId is 0 before loading and whenever the id cannot be
 * read.
 */
package com.privovio.publicfeature.feature.forumv2.wall.data

data class MemberWallUiState(
    val selfMemberId: Long = 0L,
    val ready: Boolean = false,
    val selectedTab: MemberWallTab = MemberWallTab.Dynamic
)

/*
 * Immutable value for one member in a following list, with isKol and isFollowing flags.
 */
package com.privovio.publicfeature.domain.usecase.forum.user.data

data class FollowingListUser(
    val memberId: Long,
    val name: String,
    val avatarUrl: String,
    val isKol: Boolean,
    val isFollowing: Boolean
)

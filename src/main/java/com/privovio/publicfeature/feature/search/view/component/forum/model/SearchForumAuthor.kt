/*
 * Copies a forum User's identity, name, avatar, level and flags into a plain search-result author
 * value, taking the follow flag from the user's relation.
 */
package com.privovio.publicfeature.feature.search.view.component.forum.model

import com.privovio.forum.core.users.entities.User

/**
 * Every field defaults to zero, empty or false, so an author can be built without a User.
 */
data class SearchForumAuthor(
    val memberId: Long = 0,
    val channelId: Long = 0,
    val name: String = "",
    val avatarUrl: String = "",
    val level: Int = 0,
    val isFollowing: Boolean = false,
    val isKol: Boolean = false,
    val isBindingCellphone: Boolean = false,
)

fun User.toSearchForumAuthor(): SearchForumAuthor {
    return SearchForumAuthor(
        memberId = id(),
        channelId = channelId(),
        name = nickName(),
        avatarUrl = headImageUrl(),
        level = level(),
        isFollowing = relation().isFollowing,
        isKol = isKol(),
        isBindingCellphone = isBindingCellphone(),
    )
}

package com.privovio.publicfeature.feature.forumv2.model.article

import com.privovio.forum.core.users.entities.User

/**
 * With every field defaulted, AuthorV2() gives zero ids, empty strings and false flags.
 */
data class AuthorV2(
    /**
     * Member id of user.
     */
    val memberId: Long = 0,
    /**
     * Channel id of user.
     */
    val channelId: Long = 0,
    /**
     * Name of user.
     */
    val name: String = "",
    /**
     * Avatar url of user.
     */
    val avatarUrl: String = "",
    /**
     * Level of user.
     */
    val level: Int = 0,
    /**
     * current user is following the user or not.
     */
    val isFollowing: Boolean = false,
    /**
     * user is KOL or not.
     */
    val isKol: Boolean = false,
    /**
     * user has bound a cellphone or not.
     */
    val isBindingCellphone: Boolean = false
)

/**
 * Same field mapping as in Reaction.toForumReactionV2; change both together.
 */
fun User.toUiAuthorV2(): AuthorV2 {
    return AuthorV2(
        memberId = id(),
        channelId = channelId(),
        name = nickName(),
        avatarUrl = headImageUrl(),
        level = level(),
        isFollowing = relation().isFollowing,
        isKol = isKol(),
        isBindingCellphone = isBindingCellphone()
    )
}

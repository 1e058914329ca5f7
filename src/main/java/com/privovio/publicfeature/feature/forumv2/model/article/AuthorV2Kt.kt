@file:JvmName("AuthorV2Kt")

package com.privovio.publicfeature.feature.forumv2.model.article

import com.privovio.forum.core.users.entities.User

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

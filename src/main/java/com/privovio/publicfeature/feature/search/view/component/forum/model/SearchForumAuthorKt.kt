package com.privovio.publicfeature.feature.search.view.component.forum.model

import com.privovio.forum.core.users.entities.User

/**
 * Maps a forum User to the search model; isFollowing is read from relation() when this runs.
 */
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

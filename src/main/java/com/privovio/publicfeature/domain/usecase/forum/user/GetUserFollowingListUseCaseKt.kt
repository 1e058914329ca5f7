/*
 * Converts a forum User into the FollowingListUser shape, taking isFollow from the user's
 * relation.
 */
@file:JvmName("GetUserFollowingListUseCaseKt")

package com.privovio.publicfeature.domain.usecase.forum.user

import com.privovio.forum.core.users.entities.User
import com.privovio.publicfeature.domain.usecase.forum.user.data.FollowingListUser

internal fun User.toDomain(): FollowingListUser {
    return FollowingListUser(
        id = id(),
        nickName = nickName(),
        headImageUrl = headImageUrl(),
        isKol = isKol(),
        isFollow = relation().isFollowing()
    )
}

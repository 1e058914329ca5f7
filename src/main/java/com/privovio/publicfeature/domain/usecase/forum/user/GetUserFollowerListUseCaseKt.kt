package com.privovio.publicfeature.domain.usecase.forum.user

import com.privovio.forum.core.users.entities.User
import com.privovio.publicfeature.domain.usecase.forum.user.data.FollowingListUser

/**
 * Arguments are positional, so their order must match the FollowingListUser constructor.
 */
internal fun User.toDomain(): FollowingListUser {
    return FollowingListUser(
        this.id(),
        this.nickName(),
        this.headImageUrl(),
        this.isKol(),
        this.relation().isFollowing,
    )
}

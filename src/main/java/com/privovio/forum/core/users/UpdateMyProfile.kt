package com.privovio.forum.core.users

import com.privovio.forum.core.repositories.users.UserRepository

class UpdateMyProfile(
    private val userRepo: UserRepository
) {
    /**
     * Named arguments keep headImage and bio from being swapped.
     */
    suspend fun execute(
        nickName: String,
        bio: String,
        headImage: String,
    ) = userRepo.updateMyProfile(
        nickName = nickName,
        headImageUrl = headImage,
        bio = bio,
    )
}

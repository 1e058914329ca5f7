/*
 * Invoking it with a member id returns the repository's getOtherRole result for that member
 * unchanged.
 */
package com.privovio.forum.core.users

import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.users.entities.ForumOceanRole

class GetOtherForumOceanRolesUseCase(
    private val userRepo: UserRepository,
) {
    suspend operator fun invoke(memberId: Long): Result<Set<ForumOceanRole>> {
        return userRepo.getOtherRole(memberId)
    }
}

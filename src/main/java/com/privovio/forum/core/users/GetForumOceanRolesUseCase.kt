/*
 * Invoking it returns the repository's role-set result unchanged, so any getRole failure reaches
 * the caller as is.
 */
package com.privovio.forum.core.users

import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.users.entities.ForumOceanRole

class GetForumOceanRolesUseCase(
    private val userRepo: UserRepository,
) {
    suspend operator fun invoke(): Result<Set<ForumOceanRole>> {
        return userRepo.getRole()
    }
}

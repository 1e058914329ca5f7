/*
 * Fetches the repository's reviewing pagination for a group and wraps it in ReviewingPagination
 * with the user repository, giving callers pages of pairs of User and a String.
 */
package com.privovio.forum.core.groupmembers

import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.pagination.groupmembers.ReviewingPagination
import com.privovio.forum.core.repositories.groupmembers.GroupMemberRepository
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.users.entities.User

class GetReviewingUsers constructor(
    private val groupMemberRepo: GroupMemberRepository,
    private val userRepo: UserRepository
) {

    suspend fun execute(groupId: Long) : Pagination<Pair<User, String>> {
        val reviewingPagination = groupMemberRepo.getReviewing(groupId)
        // A new wrapper is built on each call around the freshly fetched pagination.
        return ReviewingPagination(
            reviewingPagination,
            userRepo
        )
    }
}

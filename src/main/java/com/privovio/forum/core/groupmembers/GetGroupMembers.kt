/*
 * Builds a paginated list of group members, each paired with a GroupPosition, by wrapping the
 * repository's getMembers result in GroupMemberPagination along with the user repository.
 */
package com.privovio.forum.core.groupmembers

import com.privovio.forum.core.groups.entities.GroupPosition
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.pagination.groupmembers.GroupMemberPagination
import com.privovio.forum.core.repositories.groupmembers.GroupMemberRepository
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.users.entities.User

class GetGroupMembers constructor(
    private val repo: GroupMemberRepository,
    private val userRepo: UserRepository
) {

    suspend fun execute(groupId: Long) : Pagination<Pair<User, GroupPosition>> {
        // The member pagination is the first argument and the user repository the second, the
        // reverse of GetReviewingUsers.
        return GroupMemberPagination(repo.getMembers(groupId), userRepo)
    }
}

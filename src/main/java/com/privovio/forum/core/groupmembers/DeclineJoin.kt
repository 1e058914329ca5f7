/*
 * Declines a join request by forwarding group and member ids to the repository's declineRequest,
 * returning its Result.
 */
package com.privovio.forum.core.groupmembers

import com.privovio.forum.core.repositories.groupmembers.GroupMemberRepository

class DeclineJoin constructor(
    private val repo: GroupMemberRepository
) {

    suspend fun execute(groupId: Long, memberId: Long) : Result<Unit> {
        return repo.declineRequest(groupId, memberId)
    }
}

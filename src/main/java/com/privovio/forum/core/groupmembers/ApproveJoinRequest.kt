/*
 * Approves a join request by passing the group and member ids straight to the repository's
 * approveRequest, returning its Result.
 */
package com.privovio.forum.core.groupmembers

import com.privovio.forum.core.repositories.groupmembers.GroupMemberRepository

class ApproveJoinRequest constructor(
    private val repo: GroupMemberRepository
) {

    suspend fun execute(groupId: Long, memberId: Long) : Result<Unit> {
        return repo.approveRequest(groupId, memberId)
    }
}

/*
 * Leaves a group by passing its id straight to the member repository.
 */
package com.privovio.forum.core.groupmembers

import com.privovio.forum.core.repositories.groupmembers.GroupMemberRepository

class LeaveGroup(
    private val repo: GroupMemberRepository
) {
    suspend fun execute(groupId: Long): Result<Unit> = repo.leave(groupId)
}

/*
 * Sets a member's position in a group by passing the group id, member id and position unchanged to
 * the member repository.
 */
package com.privovio.forum.core.groupmembers

import com.privovio.forum.core.groups.entities.GroupPosition
import com.privovio.forum.core.repositories.groupmembers.GroupMemberRepository

class SetRole(
    private val repo: GroupMemberRepository
) {
    suspend fun execute(
        groupId: Long,
        memberId: Long,
        position: GroupPosition,
    ): Result<Unit> = repo.setRole(groupId, memberId, position)
}

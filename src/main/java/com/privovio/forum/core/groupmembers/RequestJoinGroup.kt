/*
 * Requests to join a group through the member repository; a null reason calls requestJoin with
 * only the group id.
 */
package com.privovio.forum.core.groupmembers

import com.privovio.forum.core.repositories.groupmembers.GroupMemberRepository

class RequestJoinGroup(
    private val repo: GroupMemberRepository
) {
    suspend fun execute(groupId: Long, reason: String? = null): Result<Unit> {
        return if (reason != null) repo.requestJoin(groupId, reason) else repo.requestJoin(groupId)
    }
}

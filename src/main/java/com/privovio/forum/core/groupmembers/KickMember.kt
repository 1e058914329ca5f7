/*
 * Forwards the group and member ids to the repository's kick and returns its Result unchanged.
 */
package com.privovio.forum.core.groupmembers

import com.privovio.forum.core.repositories.groupmembers.GroupMemberRepository

class KickMember constructor(
    private val repo: GroupMemberRepository
) {

    suspend fun execute(groupId: Long, memberId: Long) : Result<Unit> {
        return repo.kick(groupId, memberId)
    }
}

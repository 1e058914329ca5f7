package com.privovio.forum.core.groupmembers

import com.privovio.forum.core.repositories.groupmembers.GroupMemberRepository

class IsJoinedGroup constructor(
    private val groupMemberRepo: GroupMemberRepository
) {

    /**
     * @return true for joined and false for not.
     */
    suspend fun execute(groupId: Long) : Result<Boolean> {
        // A failed check arrives as a failed Result, never as false.
        return groupMemberRepo.isJoinedGroup(groupId)
    }
}

/*
 * Looks up a columnist's VIP group in the group repository and returns it wrapped as a DTOGroup,
 * passing on any repository failure.
 */
package com.privovio.forum.core.groups

import com.privovio.forum.core.groups.entities.DTOGroup
import com.privovio.forum.core.groups.entities.Group
import com.privovio.forum.core.repositories.groups.GroupRepository

class GetColumnistVipGroup(
    private val repo: GroupRepository
) {
    suspend fun execute(columnistMemberId: Long): Result<Group> {
        val result = repo.getColumnistVipGroup(columnistMemberId)
        return if (result.isSuccess) {
            // Any exception thrown while building the DTOGroup becomes a failed Result instead of
            // escaping.
            kotlin.runCatching {
                DTOGroup(result.getOrThrow())
            }
        } else {
            Result.failure(result.exceptionOrNull()!!)
        }
    }
}

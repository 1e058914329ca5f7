/*
 * Loads one group by id from the group repository and returns it wrapped as a DTOGroup, keeping
 * the repository's failure.
 */
package com.privovio.forum.core.groups

import com.privovio.forum.core.groups.entities.DTOGroup
import com.privovio.forum.core.groups.entities.Group
import com.privovio.forum.core.repositories.groups.GroupRepository

class GetGroup(
    private val repo: GroupRepository
) {
    suspend fun execute(groupId: Long): Result<Group> {
        val result = repo.get(groupId)
        return if (result.isSuccess) {
            kotlin.runCatching {
                DTOGroup(result.getOrThrow())
            }
        } else {
            // A failed Result always carries an exception, so the !! here does not throw.
            Result.failure(result.exceptionOrNull()!!)
        }
    }
}

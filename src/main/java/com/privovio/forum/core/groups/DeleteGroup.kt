/*
 * Deletes a group by passing its id to the group repository.
 */
package com.privovio.forum.core.groups

import com.privovio.forum.core.repositories.groups.GroupRepository

class DeleteGroup(
    private val repo: GroupRepository
) {
    suspend fun execute(groupId: Long): Result<Unit> = repo.delete(groupId)
}

/*
 * Wraps the group repository's getMyGroups pagination in a DTOGroupPagination, exposed as a
 * Pagination of Group.
 */
package com.privovio.forum.core.groups

import com.privovio.forum.core.groups.entities.Group
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.pagination.groups.DTOGroupPagination
import com.privovio.forum.core.repositories.groups.GroupRepository

class GetMyGroups(
    private val repo: GroupRepository
) {
    suspend fun execute(): Pagination<Group> {
        val pagination = repo.getMyGroups()
        // Nothing here catches exceptions, so any thrown by getMyGroups or the wrapper reach the
        // caller.
        return DTOGroupPagination(pagination)
    }
}

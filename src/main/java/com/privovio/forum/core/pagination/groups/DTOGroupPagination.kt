package com.privovio.forum.core.pagination.groups

import com.privovio.forum.core.groups.entities.DTOGroup
import com.privovio.forum.core.groups.entities.Group
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.groups.GroupDTO

/**
 * DTO group pagination
 */
internal class DTOGroupPagination(
    private val pagination: Pagination<GroupDTO>
) : Pagination<Group> {

    /**
     * Each call pulls the next page from the wrapped pagination and turns every GroupDTO into a
     * DTOGroup, keeping their order.
     */
    override suspend fun next(): Result<List<Group>> {
        // Failures from the mapping itself are returned as a failed result
        return pagination.next().mapCatching { dtoList ->
            dtoList.map(::DTOGroup)
        }
    }
}

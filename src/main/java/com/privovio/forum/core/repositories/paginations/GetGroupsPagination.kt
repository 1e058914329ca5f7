/*
 * Pages through a member's groups filtered by the member's role in them. Each call translates the
 * requested roles into the backend enum and wraps every returned item as a Backend2GroupDTO. The
 * offset grows by the item count of each successful page.
 */
package com.privovio.forum.core.repositories.paginations

import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.forum.core.groups.entities.GroupPosition
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.groups.GroupDTO
import com.privovio.forum.core.repositories.groups.dto.Backend2GroupDTO
import com.privovio.backend2.forumocean.service.api.variable.request.GroupPosition as GroupPosition2

internal class GetGroupsPagination(
    private val forumOcean: ForumOceanWeb,
    private val memberId: Long,
    private val pageSize: Int = 20,
    private val positions: List<GroupPosition>
) : Pagination<GroupDTO> {

    private var fetched: Int = 0

    override suspend fun next(): Result<List<GroupDTO>> {
        // Example: [NOT_JOINED, PRESIDENT] becomes [PRESIDENT]; [NOT_JOINED] alone becomes an
        // empty list, which is still sent as the filter.
        val position = positions.toBackendList()
        return forumOcean.getGroupsByPosition(
            userId = memberId,
            fetched = fetched,
            pageSize = pageSize,
            position = position
        ).map { dtoList ->
            fetched += dtoList.size
            // The offset was counted from the raw backend list before wrapping, so it matches the
            // backend's own item count.
            dtoList.map { dto ->
                Backend2GroupDTO(dto)
            }
        }
    }

    // NOT_JOINED has no backend counterpart and is dropped
    private fun List<GroupPosition>.toBackendList(): List<GroupPosition2> {
        return map {
            when (it) {
                GroupPosition.NOT_JOINED -> null
                GroupPosition.NORMAL -> GroupPosition2.NORMAL
                GroupPosition.PRESIDENT -> GroupPosition2.PRESIDENT
                GroupPosition.MANAGEMENT -> GroupPosition2.MANAGEMENT
            }
        }.mapNotNull {
            it
        }
    }
}

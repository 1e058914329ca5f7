/*
 * Converts pages of join requests into RequestUser entries, resolving requester ids to users in
 * one batch per page. It also implements Pagination.Smart by forwarding state saving and restoring
 * to the wrapped pagination whenever that pagination supports it.
 */
package com.privovio.forum.core.pagination.spaces

import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.spaces.dto.JoinRequestDTO
import com.privovio.forum.core.spaces.entities.DTORequestUser
import com.privovio.forum.core.spaces.entities.RequestUser
import com.privovio.forum.core.users.GetUsers
import com.privovio.forum.core.users.entities.ConstUser

class DTORequestUserPagination(
    private val dtoPagination: Pagination<JoinRequestDTO>,
    private val getUsers: GetUsers,
) : Pagination<RequestUser>, Pagination.Smart<RequestUser> {
    override suspend fun next(): Result<List<RequestUser>> {
        val ori = dtoPagination.next()
        // A failed source page passes through unchanged, and exceptions from mapping become a
        // failed Result.
        return ori.mapCatching { dtoList ->
            // A failed user lookup is not fatal; requesters then fall back to a bare ConstUser
            val users = getUsers.execute(dtoList.map { it.userId() }).getOrNull().orEmpty()
            dtoList.map { dto ->
                DTORequestUser(
                    user = users.firstOrNull { it.id() == dto.userId() } ?: ConstUser(dto.userId()),
                    reason = dto.reason()
                )
            }
        }
    }

    override val state: String get() {
        // This yields an empty string when the wrapped pagination is not Smart.
        return (dtoPagination as? Pagination.Smart<*>)?.state ?: ""
    }

    /**
     * Restoring does nothing for a non-Smart source, so paging then starts from that source's own
     * position.
     */
    override fun restoreState(string: String) {
        (dtoPagination as? Pagination.Smart<*>)?.restoreState(string)
    }
}

/*
 * Fetches the members of one space in offset-based pages, filtered by role types that are
 * converted to the backend's role form on every call. After each successful call the offset
 * advances by the number of members returned, and each raw member is wrapped in a
 * Backend2SpaceUserDTO.
 */
package com.privovio.forum.core.repositories.paginations

import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.spaces.dto.Backend2SpaceUserDTO
import com.privovio.forum.core.repositories.spaces.dto.SpaceUserDTO
import com.privovio.forum.core.repositories.spaces.toBackend2Role
import com.privovio.forum.core.spaces.entities.Role

internal class SpaceMembersPagination(
    private val forumOcean: ForumOceanWeb,
    private val spaceId: Long,
    private val roles: List<Role.Type>,
    private val pageSize: Int = 20
) : Pagination<SpaceUserDTO> {

    /**
     * Starts at 0. A failed call or an empty response leaves it unchanged, so the next call
     * repeats the same offset.
     */
    private var fetched: Int = 0

    override suspend fun next(): Result<List<SpaceUserDTO>> {
        val roles = roles.toBackend2Role()
        return forumOcean.getGroupMembers(
            spaceId = spaceId,
            roles = roles,
            from = fetched,
            size = pageSize
        ).mapCatching { response ->
            fetched += response.size
            response.map {
                Backend2SpaceUserDTO(it)
            }
        }
    }

}

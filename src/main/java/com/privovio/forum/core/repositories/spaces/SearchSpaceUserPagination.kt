/*
 * Pages through a backend member search for one space and keyword, wrapping each backend user in a
 * Backend2SpaceUserDTO. Callers call next repeatedly, and each call asks for results past what
 * earlier calls received.
 */
package com.privovio.forum.core.repositories.spaces

import com.privovio.backend2.forumocean.service.ForumOceanWeb
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.spaces.dto.Backend2SpaceUserDTO
import com.privovio.forum.core.repositories.spaces.dto.SpaceUserDTO

class SearchSpaceUserPagination(
    private val forumOcean: ForumOceanWeb,
    private val spaceId: Long,
    private val keyword: String,
    private val pageSize: Int = 20
) : Pagination<SpaceUserDTO> {

    /**
     * Holds the total number of users received across calls. It starts at 0 and is passed to the
     * backend as the page argument.
     */
    private var fetch = 0

    override suspend fun next(): Result<List<SpaceUserDTO>> {
        return forumOcean.searchGroupMember(
            groupId = spaceId,
            keyword = keyword,
            page = fetch,
            pageSize = pageSize
        ).mapCatching {
            // This runs only when the backend call succeeds, so a failed call leaves the count
            // unchanged and a retry sends the same page value. An empty page also leaves it
            // unchanged.
            fetch += it.size
            it.map { backend2SpaceUser ->
                Backend2SpaceUserDTO(backend2SpaceUser)
            }
        }
    }
}

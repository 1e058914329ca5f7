/*
 * Searches the members of a space by keyword and returns them as a pagination of SpaceUser. The
 * repository's raw search pagination is wrapped in DTOSpaceUserPagination, which also receives the
 * repository, GetUsers and the same space id.
 */
package com.privovio.forum.core.spaces

import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.pagination.spaces.DTOSpaceUserPagination
import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.spaces.entities.SpaceUser
import com.privovio.forum.core.users.GetUsers

/**
 * 查詢成員
 */
class SearchSpaceUsers(
    private val spaceRepository: SpaceRepository,
    private val getUsers: GetUsers
) {
    suspend fun execute(
        spaceId: Long,
        keyword: String
    ): Pagination<SpaceUser> {
        val pagination = spaceRepository.searchSpaceUser(
            spaceId = spaceId,
            keyword = keyword
        )
        return DTOSpaceUserPagination(
            spaceRepository,
            pagination,
            getUsers,
            spaceId
        )
    }
}

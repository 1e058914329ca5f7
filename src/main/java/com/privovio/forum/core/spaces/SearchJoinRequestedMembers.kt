/*
 * Searches a space's pending join requests by keyword and returns them as a pagination of
 * RequestUser. The repository supplies the raw search pagination, and DTORequestUserPagination
 * wraps it together with GetUsers to produce the RequestUser entries.
 */
package com.privovio.forum.core.spaces

import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.pagination.spaces.DTORequestUserPagination
import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.spaces.entities.RequestUser
import com.privovio.forum.core.users.GetUsers

/**
 * 取得待審核列表,提供分頁功能
 */
class SearchJoinRequestedMembers(
    private val spaceRepository: SpaceRepository,
    private val getUsers: GetUsers
) {
    suspend fun execute(
        spaceId: Long,
        keyword: String
    ): Pagination<RequestUser> {
        val pagination =
            spaceRepository.searchJoinRequestMembers(
                spaceId = spaceId,
                keyword = keyword
            )
        return DTORequestUserPagination(
            pagination,
            getUsers
        )
    }
}

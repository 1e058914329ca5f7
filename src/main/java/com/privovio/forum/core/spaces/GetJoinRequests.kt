/*
 * Gives a space's join requests as a Pagination of RequestUser by wrapping the repository result
 * in DTORequestUserPagination with GetUsers.
 */
package com.privovio.forum.core.spaces

import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.pagination.spaces.DTORequestUserPagination
import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.spaces.entities.RequestUser
import com.privovio.forum.core.users.GetUsers

class GetJoinRequests(
    private val spaceRepository: SpaceRepository,
    private val getUsers: GetUsers
) {

    /**
     * Unlike the board and chat queries, this one takes no direction or start weight and adds no
     * NoneState wrapper.
     */
    suspend fun execute(spaceId: Long): Pagination<RequestUser> =
        spaceRepository.getJoinRequests(spaceId)
            .let { DTORequestUserPagination(it, getUsers) }
}

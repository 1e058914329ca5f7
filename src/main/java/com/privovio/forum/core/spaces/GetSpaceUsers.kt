/*
 * Builds a paged view of a space's users. The repository's user data is wrapped in
 * DTOSpaceUserPagination together with the repository, GetUsers, the space id and the target role
 * types, and FullPagePagination then serves it in pages.
 */
package com.privovio.forum.core.spaces

import com.privovio.forum.core.pagination.FullPagePagination
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.pagination.spaces.DTOSpaceUserPagination
import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.spaces.entities.Role
import com.privovio.forum.core.spaces.entities.SpaceUser
import com.privovio.forum.core.users.GetUsers

class GetSpaceUsers(
    private val spaceRepository: SpaceRepository,
    private val getUsers: GetUsers
) {

    suspend fun execute(spaceId: Long): Pagination<SpaceUser> {
        return spaceRepository.getSpaceUsers(spaceId = spaceId).let {
            val listOfTargetMemberShipTypes = listOf(Role.Type.MEMBER)
            DTOSpaceUserPagination(
                spaceRepository,
                it,
                getUsers,
                spaceId,
                listOfTargetMemberShipTypes,
            )
        }.run {
            // Page size is fixed at 20 for every caller.
            FullPagePagination(this, pageSize = 20)
        }
    }
}

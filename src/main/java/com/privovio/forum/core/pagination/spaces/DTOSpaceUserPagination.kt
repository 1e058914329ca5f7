/*
 * Turns each page of space-member records from the wrapped pagination into space users. It pairs
 * each record with its user account and the space's available roles, then keeps only members whose
 * role type is in roleTypes. The space is fetched again for every page, and if that fetch fails,
 * the page fails through mapCatching.
 */
package com.privovio.forum.core.pagination.spaces

import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.spaces.SpaceRepository
import com.privovio.forum.core.repositories.spaces.dto.SpaceUserDTO
import com.privovio.forum.core.spaces.entities.DTOSpace
import com.privovio.forum.core.spaces.entities.DTOSpaceUser
import com.privovio.forum.core.spaces.entities.Role
import com.privovio.forum.core.spaces.entities.SpaceUser
import com.privovio.forum.core.users.GetUsers
import com.privovio.forum.core.users.entities.ConstUser
import com.privovio.forum.core.users.entities.User

class DTOSpaceUserPagination(
    private val spaceRepo: SpaceRepository,
    private val pagination: Pagination<SpaceUserDTO>,
    private val getUsers: GetUsers,
    private val spaceId: Long,
    private val roleTypes: List<Role.Type> = Role.Type.values().toList()
) : Pagination<SpaceUser> {
    override suspend fun next(): Result<List<SpaceUser>> {
        return pagination.next()
            .mapCatching { spaceUserDTOs ->
                val space = spaceRepo.getSpace(spaceId).getOrThrow().run { DTOSpace(this) }
                val userIds = spaceUserDTOs.map { dto -> dto.userId() }
                // If the user lookup fails, the error is swallowed rather than failing the page,
                // and every record falls back to ConstUser below.
                val users = getUsers.execute(userIds).getOrDefault(emptyList()).associateBy { user -> user.id() }
                val spaceUsers = spaceUserDTOs.map { dto -> DTOSpaceUser(users.getOrElse(dto.userId()) { ConstUser() }, dto, space.availableRoles()) }

                // Because filtering happens after fetching, a page can be shorter than the wrapped
                // page, or empty; with the default of all role types, nothing is dropped.
                spaceUsers.filter { space -> roleTypes.contains(space.role().type()) }
            }
    }
}

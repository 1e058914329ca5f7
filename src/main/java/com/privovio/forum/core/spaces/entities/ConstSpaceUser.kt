/*
 * Pairs a user with a role fixed at construction; role returns spaceRole.
 */
package com.privovio.forum.core.spaces.entities

import com.privovio.forum.core.users.entities.User

/**
 * [SpaceUser] with fixed values
 */
class ConstSpaceUser(
    private val user: User,
    private val spaceRole: Role
) : SpaceUser {
    override fun user(): User = user
    override fun role(): Role = spaceRole
}

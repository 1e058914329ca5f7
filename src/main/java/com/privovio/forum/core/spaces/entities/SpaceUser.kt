package com.privovio.forum.core.spaces.entities

import com.privovio.forum.core.users.entities.User

/**
 * 社團成員 and their role in the space
 */
interface SpaceUser {
    fun user(): User
    fun role(): Role
}

/*
 * Pairs a user with their join reason; both are fixed at construction and returned unchanged.
 */
package com.privovio.forum.core.spaces.entities

import com.privovio.forum.core.users.entities.User

/**
 * [RequestUser] of a join request
 */
class DTORequestUser(
    private val user: User,
    private val reason: String
) : RequestUser {
    override fun user(): User = user
    override fun reason(): String = reason
}

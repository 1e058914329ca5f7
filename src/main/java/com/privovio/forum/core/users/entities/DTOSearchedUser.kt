/*
 * A User that carries a follower count; every User call is delegated to user.
 */
package com.privovio.forum.core.users.entities

class DTOSearchedUser(
    private val user: User,
    private val fans: Int
) : SearchedUser, User by user {
    override fun fans(): Int = fans
}

/*
 * Data class wrapping one User and returning it unchanged from getVoter.
 */
package com.privovio.forum.core.articles.entities.poll.voter

import com.privovio.forum.core.users.entities.User

data class ConstVoter(
    val user: User
) : Voter {

    override fun getVoter(): User {
        return user
    }
}

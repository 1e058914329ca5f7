/*
 * Interface that exposes the User behind a vote through getVoter.
 */
package com.privovio.forum.core.articles.entities.poll.voter

import com.privovio.forum.core.users.entities.User

interface Voter {
    fun getVoter(): User
}

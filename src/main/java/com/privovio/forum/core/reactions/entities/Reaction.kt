package com.privovio.forum.core.reactions.entities

import com.privovio.forum.core.users.entities.User

/**
 * 一筆反應: who reacted and how.
 */
interface Reaction {
    fun author(): User
    fun type(): ReactionType
}

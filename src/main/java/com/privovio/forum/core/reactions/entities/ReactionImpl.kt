/*
 * Joins a reaction DTO with its author; the type is read from the DTO's reactionType().
 */
package com.privovio.forum.core.reactions.entities

import com.privovio.forum.core.repositories.reactions.dto.ReactionDTO
import com.privovio.forum.core.users.entities.User

class ReactionImpl(
    private val dto: ReactionDTO,
    private val author: User
) : Reaction {
    override fun author(): User = author
    override fun type(): ReactionType = dto.reactionType()
}

/*
 * Exposes the author id and reaction type of a single reaction.
 */
package com.privovio.forum.core.repositories.reactions.dto

import com.privovio.forum.core.reactions.entities.ReactionType

interface ReactionDTO {
    fun authorId() : Long

    fun reactionType() : ReactionType
}

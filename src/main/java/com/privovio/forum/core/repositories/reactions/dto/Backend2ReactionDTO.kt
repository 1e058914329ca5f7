/*
 * Adapts a backend reaction record to the module's ReactionDTO by mapping its emoji string to a
 * reaction type and its member id to an author id.
 */
package com.privovio.forum.core.repositories.reactions.dto

import com.privovio.backend2.forumocean.service.api.variable.request.ReactionType as Backend2ReactionType
import com.privovio.backend2.forumocean.service.api.variable.response.interactive.ReactionInfoV2
import com.privovio.forum.core.reactions.entities.ReactionType
import com.privovio.forum.core.repositories.reactions.toModuleType

internal class Backend2ReactionDTO(
    private val reactionInfo: ReactionInfoV2
) : ReactionDTO {
    /**
     * Computed once, on first access; an emoji that matches no backend type's stringValue falls
     * back to LIKE.
     */
    private val reactionType: ReactionType by lazy {
        Backend2ReactionType.values()
            .firstOrNull {
                it.stringValue == reactionInfo.emoji
            }
            ?.toModuleType()
            ?: ReactionType.LIKE
    }

    override fun authorId(): Long {
        // A null member id becomes -1.
        return reactionInfo.memberId ?: -1
    }

    override fun reactionType(): ReactionType {
        return reactionType
    }

}

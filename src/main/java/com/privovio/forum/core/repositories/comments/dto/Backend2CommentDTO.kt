/*
 * Adapts a backend comment response to CommentDTO. Every method reads the response on each call
 * and substitutes a default for a missing value instead of failing. The index and parent id come
 * from the response id through the commentIndex and commentParentId extensions. Reaction codes go
 * through toInteractionState and toModuleType.
 */
package com.privovio.forum.core.repositories.comments.dto

import com.privovio.backend2.forumocean.service.api.variable.response.commentresponse.CommentResponseBodyV2
import com.privovio.backend2.forumocean.service.api.variable.response.commentresponse.MainArticleCreatorBehavior as Backend2MainArticleCreatorBehavior
import com.privovio.forum.core.comments.entities.MainArticleCreatorBehavior
import com.privovio.forum.core.comments.entities.commentIndex
import com.privovio.forum.core.comments.entities.commentParentId
import com.privovio.forum.core.reactions.entities.ReactionType
import com.privovio.forum.core.repositories.articles.dto.Backend2MediaDTO
import com.privovio.forum.core.repositories.articles.dto.MediaDTO
import com.privovio.forum.core.repositories.reactions.toInteractionState
import com.privovio.forum.core.repositories.reactions.toModuleType

internal class Backend2CommentDTO(private val dto: CommentResponseBodyV2) : CommentDTO {

    /**
     * A missing id gives index 0 here and an empty parent id below.
     */
    override fun index(): Long = dto.id?.commentIndex ?: 0

    override fun parentId(): String = dto.id?.commentParentId.orEmpty()

    override fun content(): String = dto.content?.text.orEmpty()

    /**
     * A missing author or time falls back to -1, while counts fall back to 0 and flags to false.
     */
    override fun authorId(): Long = dto.creatorId ?: -1L

    override fun myReaction(): ReactionType =
        dto.myEmoji?.toInteractionState()?.toModuleType() ?: ReactionType.NONE

    /**
     * Each emojiCount key is first read as an integer code. If it is not numeric, or the number
     * maps to no known type, the raw string is mapped instead, and keys that match neither way are
     * dropped. If two keys map to the same ReactionType, toMap keeps the count of the later one.
     */
    override fun reactions(): Map<ReactionType, Int> {
        return dto.emojiCount?.mapNotNull {
            val type = it.key.toIntOrNull()?.toInteractionState()?.toModuleType()
            if (type != null) {
                type to it.value
            } else {
                val reactionType = it.key.toInteractionState()?.toModuleType()
                if (reactionType != null) {
                    reactionType to it.value
                } else {
                    null
                }
            }
        }?.toMap().orEmpty()
    }

    override fun createdTime(): Long = dto.createTime ?: -1

    override fun modifyTime(): Long = dto.modifyTime ?: -1

    override fun media(): List<MediaDTO> {
        return dto.content?.multiMedia?.map { Backend2MediaDTO(it) }.orEmpty()
    }

    override fun isReported(): Boolean {
        return dto.hasReport ?: false
    }

    override fun commentCount(): Int = dto.commentCount ?: 0

    override fun isHidden(): Boolean {
        return dto.isHidden ?: false
    }

    override fun mainArticleCreatorBehavior(): MainArticleCreatorBehavior {
        return dto.mainArticleCreatorBehavior.toMainArticleCreatorBehavior()
    }

    /**
     * A null behavior still yields an object, with an empty comment list and a null emoji.
     */
    private fun Backend2MainArticleCreatorBehavior?.toMainArticleCreatorBehavior(): MainArticleCreatorBehavior {
        val commentIds = this?.comments.orEmpty()
        val emojiType = this?.emoji?.toInteractionState()?.toModuleType()
        return MainArticleCreatorBehavior(
            comments = commentIds,
            emoji = emojiType
        )
    }
}

/*
 * Forwards every CommentDTO call to another comment, so a subclass can override only the fields it
 * needs to change, such as content or reactions. All other fields still come from the wrapped
 * comment.
 */
package com.privovio.forum.core.repositories.comments.dto

import com.privovio.forum.core.comments.entities.MainArticleCreatorBehavior
import com.privovio.forum.core.reactions.entities.ReactionType
import com.privovio.forum.core.repositories.articles.dto.MediaDTO

/**
 * 提供覆寫的 CommentDTO
 * @property [original] 原有 comment dto，所有方法皆會實作該 comment dto 的方法
 */
open class WrappedCommentDTO(private val original: CommentDTO) : CommentDTO {
    /**
     * Each read goes to the wrapped object at call time rather than to a copied value, so a
     * wrapped DTO that computes values on demand is consulted on every call.
     */
    override fun index(): Long = original.index()

    override fun parentId(): String = original.parentId()

    override fun content(): String = original.content()

    override fun authorId(): Long = original.authorId()

    override fun myReaction(): ReactionType = original.myReaction()

    override fun reactions(): Map<ReactionType, Int> = original.reactions()

    override fun createdTime(): Long = original.createdTime()

    override fun modifyTime(): Long = original.modifyTime()

    override fun media(): List<MediaDTO> = original.media()

    override fun isReported(): Boolean = original.isReported()

    override fun commentCount(): Int = original.commentCount()

    override fun isHidden(): Boolean = original.isHidden()

    override fun mainArticleCreatorBehavior(): MainArticleCreatorBehavior {
        return original.mainArticleCreatorBehavior()
    }
}

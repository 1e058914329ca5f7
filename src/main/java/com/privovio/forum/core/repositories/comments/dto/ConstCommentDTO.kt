/*
 * Holds a comment's fields as fixed constructor values and returns them unchanged, so a comment
 * can be built without any backend response.
 */
package com.privovio.forum.core.repositories.comments.dto

import com.privovio.forum.core.comments.entities.MainArticleCreatorBehavior
import com.privovio.forum.core.reactions.entities.ReactionType
import com.privovio.forum.core.repositories.articles.dto.MediaDTO

/**
 * The reactions map and media list are kept and returned as the same instances passed in. If a
 * caller later changes a mutable collection it supplied, that change shows through these getters.
 */
internal class ConstCommentDTO(
    private val index: Long,
    private val parentId: String,
    private val content: String,
    private val authorId: Long,
    private val myReaction: ReactionType,
    private val reactions: Map<ReactionType, Int>,
    private val createdTime: Long,
    private val modifyTime: Long,
    private val media: List<MediaDTO>,
    private val isReported: Boolean,
    private val commentCount: Int,
    private val isHidden: Boolean,
    private val mainArticleCreatorBehavior: MainArticleCreatorBehavior
) : CommentDTO {
    /**
     * Each getter returns its property with no defaults or checks, so values such as -1 or 0 come
     * back exactly as supplied.
     */
    override fun index(): Long = index

    override fun parentId(): String = parentId

    override fun content(): String = content

    override fun authorId(): Long = authorId

    override fun myReaction(): ReactionType = myReaction

    override fun reactions(): Map<ReactionType, Int> = reactions

    override fun createdTime(): Long = createdTime

    override fun modifyTime(): Long = modifyTime

    override fun media(): List<MediaDTO> = media

    override fun isReported(): Boolean = isReported

    override fun commentCount(): Int = commentCount

    override fun isHidden(): Boolean = isHidden

    override fun mainArticleCreatorBehavior(): MainArticleCreatorBehavior = mainArticleCreatorBehavior
}

/*
 * Adapts a repository CommentDTO to the Comment interface. Almost every getter delegates straight
 * to the DTO. The author comes from a User passed in separately, and each media entry is wrapped
 * in DTOMedia.
 */
package com.privovio.forum.core.comments.entities

import com.privovio.forum.core.articles.entities.DTOMedia
import com.privovio.forum.core.articles.entities.Media
import com.privovio.forum.core.reactions.entities.ReactionType
import com.privovio.forum.core.repositories.comments.dto.CommentDTO
import com.privovio.forum.core.users.entities.User

/**
 * Holds no state beyond the DTO and author, so each value is whatever the DTO returns at call
 * time.
 */
class DTOComment(
    private val dto: CommentDTO,
    private val author: User
) : Comment {

    override fun index(): Long {
        return dto.index()
    }

    override fun parentId(): String {
        return dto.parentId()
    }

    override fun content(): String {
        return dto.content()
    }

    /**
     * Returns the constructor's User, not anything read from the DTO.
     */
    override fun author(): User {
        return author
    }

    override fun myReaction(): ReactionType {
        return dto.myReaction()
    }

    override fun reactions(): Map<ReactionType, Int> {
        return dto.reactions()
    }

    override fun createdTime(): Long {
        return dto.createdTime()
    }

    override fun modifyTime(): Long {
        return dto.modifyTime()
    }

    /**
     * Maps on every call, so each call builds a fresh list of new DTOMedia wrappers.
     */
    override fun media(): List<Media> {
        return dto.media().map {
            DTOMedia(it)
        }
    }

    override fun isReported(): Boolean {
        return dto.isReported()
    }

    override fun commentCount(): Int {
        return dto.commentCount()
    }

    override fun isHidden(): Boolean {
        return dto.isHidden()
    }

    override fun mainArticleCreatorBehavior(): MainArticleCreatorBehavior? {
        return dto.mainArticleCreatorBehavior()
    }
}

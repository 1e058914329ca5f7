/*
 * Forwards each CommentRepository call to the wrapped repository and returns its Result or
 * Pagination as is. One create overload converts its argument before forwarding. Because the class
 * is open, a subclass can override single operations while the rest keep delegating.
 */
package com.privovio.forum.core.repositories.comments

import com.privovio.forum.core.comments.entities.CommentSortType
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.comments.dto.CommentDTO

/**
 * The wrapped repository receives every call. No caching, retry or error mapping happens here, so
 * failures come back exactly as repo reports them.
 */
open class WrappedCommentRepository(
    private val repo: CommentRepository
) : CommentRepository {

    override suspend fun getSingleComment(commentId: String): Result<CommentDTO> {
        return repo.getSingleComment(commentId)
    }

    override suspend fun getComments(
        articleId: Long,
        asc: Boolean,
        sortType: CommentSortType
    ): Pagination<CommentDTO> {
        // The argument name articleId (a Long) selects repo's article overload rather than the
        // String commentId one.
        return repo.getComments(
            articleId = articleId,
            asc = asc,
            sortType = sortType
        )
    }

    override suspend fun getComments(
        commentId: String,
        asc: Boolean,
        sortType: CommentSortType
    ): Pagination<CommentDTO> {
        // The argument name commentId selects repo's reply overload, which lists comments under a
        // comment.
        return repo.getComments(
            commentId = commentId,
            asc = asc,
            sortType = sortType
        )
    }

    override suspend fun getCommentsByIndex(
        articleId: Long,
        commentIndices: List<Long>
    ): Result<List<CommentDTO>> {
        return repo.getCommentsByIndex(
            articleId = articleId,
            commentIndices = commentIndices
        )
    }

    override suspend fun getCommentsByIndex(
        commentId: String,
        commentIndices: List<Long>
    ): Result<List<CommentDTO>> {
        return repo.getCommentsByIndex(
            commentId = commentId,
            commentIndices = commentIndices
        )
    }

    override suspend fun create(
        parentCommentId: String,
        content: String,
        imageUris: List<String>
    ): Result<String> {
        return repo.create(
            parentCommentId = parentCommentId,
            content = content,
            imageUris = imageUris
        )
    }

    override suspend fun create(
        articleId: Long,
        content: String,
        imageUris: List<String>
    ): Result<String> {
        // The article id is passed as its decimal string to repo's parentCommentId overload, not
        // to its articleId overload, so article 42 arrives as "42".
        return repo.create(
            parentCommentId = articleId.toString(),
            content = content,
            imageUris = imageUris
        )
    }

    /**
     * Only update addresses a comment by article id plus index. delete, hideComment and
     * unHideComment take the string comment id instead.
     */
    override suspend fun update(articleId: Long, commentIndex: Long, content: String): Result<Unit> {
        return repo.update(
            articleId = articleId,
            commentIndex = commentIndex,
            content = content
        )
    }

    override suspend fun delete(commentId: String): Result<Unit> {
        return repo.delete(commentId = commentId)
    }

    override suspend fun hideComment(commentId: String): Result<Unit> {
        return repo.hideComment(commentId)
    }

    override suspend fun unHideComment(commentId: String): Result<Unit> {
        return repo.unHideComment(commentId)
    }
}

/*
 * Declares the comment operations a repository offers. Several are overloaded to act either on an
 * article, given by a Long id, or on a parent comment, given by a String id. Writes and single
 * lookups report their outcome through Result, while the list queries return Pagination.
 */
package com.privovio.forum.core.repositories.comments

import com.privovio.forum.core.comments.entities.CommentSortType
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.comments.dto.CommentDTO

interface CommentRepository {

    /**
     * 新增留言
     */
    suspend fun create(
        articleId: Long,
        content: String,
        imageUris: List<String> = emptyList()
    ): Result<String>

    /**
     * 新增回覆
     */
    suspend fun create(
        parentCommentId: String,
        content: String,
        imageUris: List<String> = emptyList()
    ): Result<String>

    suspend fun delete(commentId: String): Result<Unit>
    suspend fun getComments(
        articleId: Long,
        asc: Boolean,
        sortType: CommentSortType
    ): Pagination<CommentDTO>

    suspend fun getComments(
        commentId: String,
        asc: Boolean,
        sortType: CommentSortType
    ): Pagination<CommentDTO>

    suspend fun getSingleComment(commentId: String): Result<CommentDTO>
    /**
     * Fetches only the comments whose indices are listed, under the given article; the overload
     * below does the same under a parent comment id.
     */
    suspend fun getCommentsByIndex(
        articleId: Long,
        commentIndices: List<Long>
    ): Result<List<CommentDTO>>

    suspend fun getCommentsByIndex(
        commentId: String,
        commentIndices: List<Long>
    ): Result<List<CommentDTO>>

    /**
     * Unlike the other writes, update addresses a comment by article id plus comment index instead
     * of by a comment id string.
     */
    suspend fun update(articleId: Long, commentIndex: Long, content: String): Result<Unit>

    /**
     * 將一則留言隱藏
     * @return Success(Unit) 代表成功
     */
    suspend fun hideComment(commentId: String): Result<Unit>

    /**
     * 將一則留言解除隱藏
     * @return Success(Unit) 代表成功
     */
    suspend fun unHideComment(commentId: String): Result<Unit>
}

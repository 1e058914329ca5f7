/*
 * Builds paged comment lists for an article id or a comment id. Both overloads pass the sort
 * direction and sort type to the repository. They wrap the returned paging source first in
 * DTOCommentPagination, together with the user repository, and then in NoneStateCommentPagination,
 * which is what callers receive.
 */
package com.privovio.forum.core.comments

import com.privovio.forum.core.comments.entities.Comment
import com.privovio.forum.core.comments.entities.CommentSortType
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.pagination.comments.DTOCommentPagination
import com.privovio.forum.core.pagination.comments.NoneStateCommentPagination
import com.privovio.forum.core.repositories.comments.CommentRepository
import com.privovio.forum.core.repositories.users.UserRepository

class GetArticleComments(private val userRepo: UserRepository, private val repo: CommentRepository) {

    /**
     * The defaults request asc = false and the Default sort type.
     */
    suspend fun execute(
        articleId: Long,
        asc: Boolean = false,
        sortType: CommentSortType = CommentSortType.Default
    ): Pagination<Comment> {
        return repo.getComments(articleId, asc, sortType)
            .let { DTOCommentPagination(it, userRepo) }
            .let { NoneStateCommentPagination(it) }
    }

    /**
     * This uses the same wrapping chain as the article overload, keyed by a comment id string
     * instead.
     */
    suspend fun execute(
        commentId: String,
        asc: Boolean = false,
        sortType: CommentSortType = CommentSortType.Default
    ): Pagination<Comment> {
        return repo.getComments(commentId, asc, sortType)
            .let { DTOCommentPagination(it, userRepo) }
            .let { NoneStateCommentPagination(it) }
    }
}

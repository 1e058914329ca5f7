/*
 * Wraps a page source of comment DTOs, loads each page's authors in one batch, and pairs each DTO
 * with its author as a Comment in the same order.
 */
package com.privovio.forum.core.pagination.comments

import com.privovio.forum.core.comments.entities.Comment
import com.privovio.forum.core.comments.entities.DTOComment
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.repositories.comments.dto.CommentDTO
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.users.GetUsers
import com.privovio.forum.core.users.entities.DummyUser

/**
 * Transform [CommentDTO] to [Comment]
 */
internal class DTOCommentPagination(
    private val original: Pagination<CommentDTO>,
    private val userRepository: UserRepository
) : Pagination<Comment> {
    override suspend fun next(): Result<List<Comment>> {
        // A failed page passes through unchanged, and an exception thrown inside this block also
        // becomes a failed Result.
        return original.next().mapCatching { commentDTOs ->
            val authorId = commentDTOs.map { it.authorId() }

            // If the user lookup fails, it yields an empty list, so the page still loads with
            // every author replaced by DummyUser.
            val authors = GetUsers(userRepository).execute(authorId).getOrNull().orEmpty()
            val authorMap = authors.associateBy { it.id() }

            commentDTOs.map { commentDTO ->
                val user = authorMap[commentDTO.authorId()] ?: DummyUser()
                DTOComment(commentDTO, user)
            }
        }
    }
}

/*
 * Loads one comment by id and pairs it with its author in a DTOComment. A repository failure is
 * returned as is. A failed or empty author lookup falls back to a DummyUser instead of failing the
 * call.
 */
package com.privovio.forum.core.comments

import com.privovio.forum.core.comments.entities.Comment
import com.privovio.forum.core.comments.entities.DTOComment
import com.privovio.forum.core.repositories.comments.CommentRepository
import com.privovio.forum.core.repositories.users.UserRepository
import com.privovio.forum.core.users.GetUsers
import com.privovio.forum.core.users.entities.DummyUser
import com.privovio.forum.core.users.entities.User

class GetSingleComment(
    private val commentRepository: CommentRepository,
    private val userRepository: UserRepository
) {
    suspend fun execute(commentId: String): Result<Comment> {
        val singleComment =
            commentRepository.getSingleComment(commentId = commentId).onFailure {
                // Since onFailure is inline, this returns from execute itself, so getOrThrow only
                // runs on success.
                return Result.failure(it)
            }.getOrThrow()
        return runCatching {
            // A failed lookup and an empty list both give DummyUser.
            val author: User =
                GetUsers(
                    userRepository
                ).execute(listOf(singleComment.authorId()))
                    .getOrNull()
                    ?.firstOrNull() ?: DummyUser()
            return Result.success(
                DTOComment(
                    singleComment,
                    author
                )
            )
        }
    }
}

/*
 * Creates a comment on an article, or a reply under another comment, after BannedChecked clears
 * the current user. Each path then reloads the new comment with its author through
 * GetSingleComment. If that reload fails, it returns a DummyComment built from the new id and the
 * submitted content.
 */
package com.privovio.forum.core.comments

import com.privovio.forum.core.articles.BannedChecked
import com.privovio.forum.core.comments.entities.Comment
import com.privovio.forum.core.comments.entities.DummyComment
import com.privovio.forum.core.repositories.comments.CommentRepository
import com.privovio.forum.core.repositories.users.UserRepository

class Reply(
    private val userRepo: UserRepository,
    private val repo: CommentRepository
) {
    suspend fun execute(articleId: Long, content: String, imageUri: List<String>): Result<Comment> =
        runCatching {
            // getOrThrow turns a banned result into an exception, so runCatching returns a failure
            // before anything is created.
            BannedChecked(userRepo).execute().getOrThrow()

            val commentId =
                repo.create(
                    articleId = articleId,
                    content = content,
                    imageUris = imageUri
                ).onFailure {
                    return Result.failure(it)
                }.getOrThrow()

            // A failed reload still gives success, because the comment has already been created.
            GetSingleComment(repo, userRepo).execute(commentId).getOrNull()
                ?: DummyComment(commentId = commentId, content = content)
        }

    suspend fun execute(
        commentId: String,
        content: String,
        imageUri: List<String>
    ): Result<Comment> = runCatching {
        BannedChecked(userRepo).execute().getOrThrow()

        val newCommentId =
            repo.create(
                parentCommentId = commentId,
                content = content,
                imageUris = imageUri
            ).onFailure {
                return Result.failure(it)
            }.getOrThrow()

        GetSingleComment(repo, userRepo).execute(newCommentId).getOrNull()
            ?: DummyComment(commentId = newCommentId, content = content)
    }
}

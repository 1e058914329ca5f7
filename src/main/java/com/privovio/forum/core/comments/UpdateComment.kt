/*
 * Passes an edit of one comment, addressed by article id and comment index, unchanged to the
 * repository and returns its Result.
 */
package com.privovio.forum.core.comments

import com.privovio.forum.core.repositories.comments.CommentRepository

class UpdateComment(private val repo: CommentRepository) {

    suspend fun execute(articleId: Long, commentIndex: Long, content: String): Result<Unit> {
        return repo.update(
            articleId = articleId,
            commentIndex = commentIndex,
            content = content
        )
    }
}

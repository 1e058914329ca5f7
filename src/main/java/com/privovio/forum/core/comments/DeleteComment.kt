/*
 * Deletes a comment by id, passing the repository's Result back unchanged.
 */
package com.privovio.forum.core.comments

import com.privovio.forum.core.repositories.comments.CommentRepository

class DeleteComment(private val repo: CommentRepository) {

    suspend fun execute(commentId: String): Result<Unit> {
        return repo.delete(commentId)
    }
}

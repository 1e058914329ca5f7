/*
 * Forwards an un-hide request for one comment id straight to the comment repository.
 */
package com.privovio.forum.core.comments

import com.privovio.forum.core.repositories.comments.CommentRepository

class UnHideComment(
    private val repo: CommentRepository
) {

    suspend fun execute(commentId: String): Result<Unit> {
        return repo.unHideComment(commentId)
    }
}

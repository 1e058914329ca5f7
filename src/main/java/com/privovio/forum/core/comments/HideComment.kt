/*
 * Passes a comment id to the repository's hideComment and returns that call's result unchanged.
 */
package com.privovio.forum.core.comments

import com.privovio.forum.core.repositories.comments.CommentRepository

class HideComment(private val repo: CommentRepository) {
    suspend fun execute(commentId: String) = repo.hideComment(commentId = commentId)
}

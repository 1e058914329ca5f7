/*
 * Keeps the article cache in step with comment writes. Each override first runs the inherited
 * operation. Only if that succeeds does it read the comment index from the comment id and push a
 * create or delete update, and only when that article is currently cached. The reply overload of
 * create is not overridden here, so creating a reply leaves the cache untouched.
 */
package com.privovio.forum.core.repositories.comments

import com.privovio.forum.core.comments.entities.commentIndex
import com.privovio.forum.core.comments.entities.commentParentId
import com.privovio.forum.core.repositories.articles.ArticleCache

class CachedCommentRepository(
    private val articleCache: ArticleCache,
    repo: CommentRepository
) : WrappedCommentRepository(repo) {
    override suspend fun create(
        articleId: Long,
        content: String,
        imageUris: List<String>
    ): Result<String> {
        val result = super.create(articleId, content, imageUris)
        return if (result.isSuccess) {
            // Because this runs inside runCatching, an exception from the cache update turns the
            // returned Result into a failure even though the comment itself was created.
            runCatching {
                val newCommentId = result.getOrThrow()
                val commentIndex = newCommentId.commentIndex
                articleCache.get(articleId)?.let {
                    articleCache.update(CreateCommentUpdate(it, commentIndex))
                }

                newCommentId
            }
        } else {
            result
        }
    }

    override suspend fun delete(commentId: String): Result<Unit> {
        val deleteResult = super.delete(commentId)
        return if (deleteResult.isSuccess) {
            runCatching {
                deleteResult.getOrThrow()
                // Only a parent id that parses as a Long is taken as an article id; any other
                // parent id leaves the cache unchanged.
                commentId.commentParentId.toLongOrNull()?.let { articleId ->
                    val commentIndex = commentId.commentIndex
                    articleCache.get(articleId)?.let {
                        articleCache.update(DeleteCommentUpdate(it, commentIndex))
                    }
                }
            }
        } else {
            deleteResult
        }
    }
}

package com.privovio.forum.core.repositories.comments

import com.privovio.forum.core.repositories.articles.dto.ArticleDTO
import com.privovio.forum.core.repositories.articles.dto.WrappedArticleDTO

/**
 * Cached article after a comment on it was deleted: one comment less (never below 0), and
 * [commentIndex] no longer among mine.
 */
class DeleteCommentUpdate(
    private val articleDTO: ArticleDTO,
    private val commentIndex: Long
) : WrappedArticleDTO(articleDTO) {
    override fun commentCount(): Int = (articleDTO.commentCount() - 1).coerceAtLeast(0)
    override fun myCommentIndexes(): List<Int> = articleDTO.myCommentIndexes() - commentIndex.toInt()
}

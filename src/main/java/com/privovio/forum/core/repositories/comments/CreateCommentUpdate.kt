package com.privovio.forum.core.repositories.comments

import com.privovio.forum.core.repositories.articles.dto.ArticleDTO
import com.privovio.forum.core.repositories.articles.dto.WrappedArticleDTO

/**
 * Cached article after I commented on it: one comment more, and [commentIndex] among mine.
 */
class CreateCommentUpdate(
    private val articleDTO: ArticleDTO,
    private val commentIndex: Long
) : WrappedArticleDTO(articleDTO) {
    override fun commentCount(): Int = articleDTO.commentCount() + 1
    override fun myCommentIndexes(): List<Int> = articleDTO.myCommentIndexes() + commentIndex.toInt()
}

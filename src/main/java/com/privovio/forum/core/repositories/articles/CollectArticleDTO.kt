package com.privovio.forum.core.repositories.articles

import com.privovio.forum.core.repositories.articles.dto.ArticleDTO
import com.privovio.forum.core.repositories.articles.dto.WrappedArticleDTO

/**
 * Cached view after collecting: collected, one more collector (unless it already was collected).
 */
class CollectArticleDTO(private val articleDTO: ArticleDTO) : WrappedArticleDTO(articleDTO) {
    override fun isCollected(): Boolean = true
    override fun collectedCount(): Int =
        if (articleDTO.isCollected()) articleDTO.collectedCount() else articleDTO.collectedCount() + 1
}
